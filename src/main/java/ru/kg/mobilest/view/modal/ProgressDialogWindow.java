/*
 * Maps each operation command to a localized message on a progress dialog. Every command except
 * HIDE sets the message and shows the dialog if it is hidden; HIDE dismisses it. Here the switch
 * runs on the caller's thread, while ProgressDialogWindow_ posts it to the UI thread. Errors
 * inside the switch are logged rather than rethrown.
 */
package ru.kg.mobilest.view.modal;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import ru.kg.mobilest.R;

// Вспомогательное средство для отображения информации о запущенной операции

public class ProgressDialogWindow extends ProgressDialog
{
	/**
	 * The commands accepted by updateProgressDialog. Every constant except HIDE selects a message
	 * string resource.
	 */
	public enum ProgressCommand
	{
		CONNECTING,
		AUTHENTICATION,
		SEARCHING_LOCATION,
		BUILDING_ROUTE,
		EXECUTING, // Выполнение запроса
		CHECK_APP_VERSION,
		DOWNLOADING, // Загрузка запроса
		SAVING,
		HIDE,
		REPORT_SENT,
		MESSAGE_SENT,
		DOCUMENT_DOWNLOAD,
		UPLOADING
	}

	/**
	 * Resolves the message string resources. It stays fixed for the lifetime of the instance.
	 */
	private final Context context;

	/**
	 * Instances are created through ProgressDialogWindow_.getInstance_, which calls this
	 * constructor.
	 */
	protected ProgressDialogWindow(Context context)
	{
		super(context);
		this.context=context;
	}

	public void updateProgressDialog(final ProgressCommand value)
	{
		try
		{
			// Switching on a null value throws NullPointerException, which the catch below
			// handles.
			switch (value)
			{
				case CONNECTING:
					setMessage(context.getString(R.string.login_progress_connecting));
					// setMessage replaces the text in place, so successive commands update an open
					// dialog without reopening it.
					if (!isShowing()) show();
					break;
				case AUTHENTICATION:
					setMessage(this.context.getString(R.string.login_progress_authentication));
					if (!this.isShowing()) this.show();
					break;
				case SEARCHING_LOCATION:
					setMessage(this.context.getString(R.string.map_progress_searchingGPS));
					if (!this.isShowing()) this.show();
					break;
				case BUILDING_ROUTE:
					setMessage(this.context.getString(R.string.map_progress_searching_route));
					if (!this.isShowing()) this.show();
					break;
				case EXECUTING:
					setMessage(this.context.getString(R.string.request_progress_executing));
					if (!this.isShowing()) this.show();
					break;
				case DOWNLOADING:
					setMessage(this.context.getString(R.string.request_progress_downloading));
					if (!this.isShowing()) this.show();
					break;
				case UPLOADING:
					setMessage(this.context.getString(R.string.progress_uploading));
					if (!this.isShowing()) this.show();
					break;
				case SAVING:
					setMessage(this.context.getString(R.string.progress_saving));
					if (!this.isShowing()) this.show();
					break;
				case CHECK_APP_VERSION:
					setMessage(this.context.getString(R.string.check_app_version));
					if (!this.isShowing()) this.show();
					break;
				case REPORT_SENT:
					setMessage(this.context.getString(R.string.login_report_progress_title));
					if (!this.isShowing()) this.show();
					break;
				case MESSAGE_SENT:
					setMessage(this.context.getString(R.string.message_sending));
					if (!this.isShowing()) this.show();
					break;
				case DOCUMENT_DOWNLOAD:
					setMessage(this.context.getString(R.string.message_document_downloading));
					if (!this.isShowing()) this.show();
					break;
				// HIDE only dismisses the dialog; any later non-HIDE command shows it again.
				case HIDE:
					if (this.isShowing()) this.dismiss();
					break;
			}
		} catch (Exception ex)
		{
			// Any failure raised while updating or showing is logged at debug level and swallowed,
			// so callers never receive it.
			Log.d("Error progress dialog", ex.getMessage());
		}
	}
}
