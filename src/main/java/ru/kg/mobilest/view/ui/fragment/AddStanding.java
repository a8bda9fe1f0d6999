/*
 * Lets the user record a stop: pick a stop type, a duration, an optional comment and a start time.
 * onStart builds one radio button per entry of operationManager.getStopDetails and maps each
 * button id to its stop key. Tapping a button fills in the planned duration and enables the add
 * button. onCreateStayClick validates the form, runs createStay on a new thread and shows a
 * progress dialog, and operationDone reacts to the completion broadcast later. init, which injects
 * operationManager, must run before onStart. Form values are copied to the parent
 * ContainerActivity_ on save and cleared after a success.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.StopDetail;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class AddStanding extends BaseFragment {

    /**
     * Null until init runs viewLayerComponent.inject; onStart and every click handler rely on it
     * being set.
     */
    @Inject protected IOperationManager operationManager;
    /**
     * Filled by initMappedLists as parallel lists: index i of the names matches index i of the
     * ids.
     */
    ArrayList<String> mappedListOfStays = new ArrayList<>();
    ArrayList<String> mappedListOfStaysIds = new ArrayList<>();
    protected EditText etDuration;
    protected TextView tvTime;
    protected Button btnAdd;
    protected EditText etComment;
    protected RadioGroup radioGroup;
    /**
     * Defaults to the moment onCreate ran; onClickSetTime overwrites its fields, and createStay
     * receives its time as the stop's start.
     */
    private Calendar startTime;
    /** Set once a start was picked; the default start (the screen's opening) is not checked. */
    private boolean startTimePicked;
    /**
     * Maps each radio button's generated view id to the stop key it represents; rebuilt on every
     * onStart.
     */
    private Map<Integer, String> rdbtnIds;
    protected ProgressDialogWindow progressDialogWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = new GregorianCalendar();
    }


    @Override
    public void onStart() {
        super.onStart();
        ((ContainerActivity_) getActivity()).setToolbarTitle(R.string.mt_tv_menu_place);

        Map<String, String> places = new HashMap<>();
        places = operationManager.getStopDetails();

        rdbtnIds = new HashMap<>();
        // Clearing first keeps a repeated onStart, such as after coming back to the screen, from
        // adding duplicate buttons.
        radioGroup.removeAllViews();
        for (Map.Entry<String, String> pair : places.entrySet()) {
            RadioButton rdBtn = new RadioButton(application);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            // View.generateViewId gives each button an id that cannot clash with layout ids;
            // rdbtnIds is the only link from that id back to the stop key.
            int id = View.generateViewId();
            rdBtn.setId(id);

            rdBtn.setText(pair.getValue());
            radioGroup.addView(rdBtn);
            setOnClick(rdBtn, pair.getKey());
            rdbtnIds.put(id, pair.getKey());
        }
    }

    /**
     * A tap loads the StopDetail by key and writes its PlanDuration into the duration field, which
     * is also enabled. It then refreshes the add button, which becomes active once the group
     * reports a checked button.
     */
    private void setOnClick(Button btn, final String key) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               StopDetail stopDetail = operationManager.getStopDetailByKey(key);

               updateDurationField(stopDetail.PlanDuration);

               updateAddButtonState();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The fragment may already be detached, in which case there is no parent activity to store
        // the values in.
        if(getActivity() == null) return;

        ContainerActivity_ parentActivity = (ContainerActivity_) getActivity();
        parentActivity.setBundleStandingComment(etComment.getText().toString());
        parentActivity.setBundleStandingDuration(etDuration.getText().toString());
        // Stores the checked view id, or -1 when nothing is checked.
        parentActivity.setBundleStandingRadioButton(radioGroup.getCheckedRadioButtonId());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Called once the views are bound. Injection comes first because initMappedLists reads
     * operationManager.
     */
    protected void init() {
        viewLayerComponent.inject(this);

        initRadioButtonGroupListener();
        initMappedLists();
        updateStartDateTime();
        updateAddButtonState();
    }

    public void setCheckedRadioButtonById(int id) {
    }

    /**
     * The add button state is refreshed on every completion, including errors. The progress dialog
     * is hidden whenever CREATE_STAY completes; the toast and clearing the saved values happen only
     * on success.
     */
    public void operationDone(Intent intent) {

        // Posted through runOnUiThread so the button refresh always touches views on the main
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateAddButtonState();
            }
        });

        // action_param carries the Operations value; is_error_param defaults to false when absent.
        Operations action = (Operations) intent.getSerializableExtra("action_param");
        Boolean isError = intent.getBooleanExtra("is_error_param", false);

        if(isError && action == Operations.CREATE_STAY)
            progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

        // The null check also keeps the switch below from being reached with a null action, which
        // would throw.
        if(action == null || isError) return;

        /* Действия которые выполняются после положительного выполнения запущенной опреации */
        switch (action) {
            case CREATE_STAY:
                Toast.makeText(getActivity(), getString(R.string.stay_created) + "!", Toast.LENGTH_SHORT).show();
                progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                clearBundleFieldsInParentActivity();
                break;
        }
    }

    public void onCreateStayClick() {
        // Resolves the checked button to its stop key; -1 (nothing checked) or an id not in
        // rdbtnIds gives null.
        String radioButtonView = getRadioButtonNameByViewId(radioGroup.getCheckedRadioButtonId());

        if (radioButtonView == null) {
            showToast("Выберите тип стоянки");
            return;
        }

        StopDetail stopDetail = this.operationManager.getStopDetailByKey(radioButtonView);
        final String stopDetailKey = stopDetail.Key;
        final String stopDetailName = stopDetail.Value; //выбираем по радиобаттону

        final String comment = etComment.getText().toString();
        String durationString = etDuration.getText().toString();

        try {
            // Empty or zero durations get a field error. Non-numeric text, including digits with
            // surrounding spaces, makes parseInt throw and lands in the catch below.
            if (durationString.length() == 0 || Integer.parseInt(durationString) == 0) {
                etDuration.setError("Введите длительность стоянки!");
                return;
            }

            // Example: the text "15" passes the check above and yields duration 15.
            final int duration = Integer.parseInt(durationString.trim());

            // Проверка времени
            if(!isStartTimeCorrect())
            {
                Toast.makeText(getActivity(), "Время задано некорректно", Toast.LENGTH_LONG).show();
                return;
            }

            // createStay runs on a plain background thread, so this method returns at once. Its
            // outcome arrives later through operationDone, which hides the progress dialog shown
            // next.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passes the current moment as the final argument only for stops flagged
                    // IsAttention, otherwise null.
                    operationManager.createStay(stopDetailKey, stopDetailName, comment, duration, startTime.getTime(), stopDetail.IsAttention ? new Date() : null);
                }
            }).start();
            progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.EXECUTING);



        } catch (NumberFormatException ex) {
            Toast.makeText(getActivity(), "Поле с длительностью должно содержать только цифры.", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onClickSetTime() {
        // now only seeds the dialogs' initial date and time; the chosen values go into startTime.
        final Calendar now = Calendar.getInstance();

        // 1 выбираем дату
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


                // 2 выбираем время
                TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        // Month is zero-based, matching Calendar, since the date dialog was seeded
                        // with Calendar.MONTH; seconds come from the time dialog.
                        startTime.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, second);
                        startTimePicked = true;
                        updateStartDateTime();

                        // The result is ignored here: the call only sets or clears the error mark
                        // on tvTime, so a past time is flagged at once.
                        isStartTimeCorrect();
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);

                tpd.show(getFragmentManager(),"Timepickerdialog");

            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    private void initRadioButtonGroupListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setCheckedRadioButtonById(checkedId);
            }
        });
    }

    private void initMappedLists() {
        // Cleared first so that calling init again does not append duplicates.
        this.mappedListOfStays.clear();
        this.mappedListOfStaysIds.clear();

        Map<String, String> places = operationManager.getStopDetails();

        for (Map.Entry<String, String> pair : places.entrySet()) {
            this.mappedListOfStaysIds.add(pair.getKey());
            this.mappedListOfStays.add(pair.getValue());
        }
    }

    /**
     * Compares against now truncated to the minute, so a start in the current minute passes. At
     * 10:15:40, a pick of 10:15:00 is accepted and 10:14:59 is rejected. The default start is
     * never rejected, because startTimePicked stays false until the user picks a time.
     */
    private boolean isStartTimeCorrect() {

        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        if(startTimePicked && this.startTime.before(currentTime)) {
            this.tvTime.setError("Время некорректно");
            return false;
        }
        else this.tvTime.setError(null);

        return true;
    }

    private void updateStartDateTime() {
        tvTime.setText(DateHelper.getDisplayedLocalTime(startTime.getTime()));
    }

    private String getRadioButtonNameByViewId(int id) {
        // rdbtnIds stays null until the first onStart builds it.
        if (this.rdbtnIds == null) return null;

        return this.rdbtnIds.get(id);
    }

    /**
     * Starts from the disabled look (half alpha, not clickable) and enables the button only when
     * the group has a checked button, so a refresh with nothing selected leaves it off.
     */
    private void updateAddButtonState() {
        btnAdd.setAlpha(0.5f);
        btnAdd.setClickable(false);

        if (radioGroup.getCheckedRadioButtonId() == -1) return;

        btnAdd.setAlpha(1.0f);
        btnAdd.setClickable(true);
    }

    /**
     * Resets the saved values to the same state a blank form would save: empty texts and -1 for no
     * selection.
     */
    private void clearBundleFieldsInParentActivity() {
        if(getActivity() == null) return;

        ContainerActivity_ parentActivity = (ContainerActivity_) getActivity();
        parentActivity.setBundleStandingComment("");
        parentActivity.setBundleStandingDuration("");
        parentActivity.setBundleStandingRadioButton(-1);
    }






    protected void updateDurationField(int duration) {
        this.etDuration.setEnabled(true);
        this.etDuration.setText(String.valueOf(duration));
    }

    public void setFieldComment(String comment) {

        // Null means there is no saved value, so the field is left as it is; setFieldDuration does
        // the same.
        if (comment == null) return;

        this.etComment.setText(comment);
    }

    public void setFieldDuration(String duration) {

        if (duration == null) return;

        this.etDuration.setText(duration);
    }

    /**
     * Resolves the resource through the activity and hands the text to the String overload; both
     * overloads do nothing when the fragment is detached.
     */
    protected void showToast(int stringResource) {
        if(getActivity() == null) return;

        this.showToast(((ContainerActivity_)getActivity()).getString(stringResource));
    }

    protected void showToast(String message)
    {
        if(getActivity() == null) return;
        Toast.makeText((ContainerActivity_) getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
