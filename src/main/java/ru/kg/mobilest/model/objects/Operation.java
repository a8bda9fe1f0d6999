package ru.kg.mobilest.model.objects;

import com.FensaLio.WebServices.ShippingDataService.OnePointOperation;

/**
 * One step of a transport order with required, scheduled and actual times. Times, ids and
 * coordinates are all held as strings. Several getters are named differently from their setters:
 * setStart/getStartTime, setEnd/getEndTime, setReal_start/getRealStart, setMain_id/getMainId,
 * setTypeOperation/getType.
 */
public class Operation {

	private int mileage;
	private int duration;

	private String typeOperation;
	private String organization;
	private String organizationId;
	
	private String destination;
	private String destinationId;
	private LocationInfo destinationLocation;

	private String scheduled_start;
	private String scheduled_end;
	private String start;
	private String end;
	private String latitude;
	private String longitude;
	private String real_start;
	private String real_end;
	private String real_arrival; // дата фактического прибытия
	private String last_modifier;

	private String main_id;
	private String order_id;
	private String nextOperation;
	private String comment;
	private String stopOperationDetail;

	private int _id;
	private String operationNum;

	private String id_order;
	private boolean isArrival;

	private String typeOperationName;
	private String destinationStorageName;
	private int clientTimeStamp;

	/**
	 * Reports whether newItem differs from oldItem by a change made under a mobile key other than
	 * mobileKey. Returns false when any argument is null or when newItem's last modifier equals
	 * mobileKey, ignoring case. A null last modifier counts as another party's change.
	 */
	public static boolean findDifferences(Operation oldItem, Operation newItem,
			String mobileKey) {
		boolean isPresentSetDifferentDriver = false;
		if (mobileKey != null
				&& oldItem != null
				&& newItem != null
				&& (newItem.getLastModifier() == null || !mobileKey
						.equalsIgnoreCase(newItem.getLastModifier()))) {
			// A null operation number is compared as "0", so null and "0" count as equal.
			String oldOperationNum = oldItem.getOperationNum() == null ? "0"
					: oldItem.getOperationNum();
			String newOperationNum = newItem.getOperationNum() == null ? "0"
					: newItem.getOperationNum();
			// A field counts as changed when both values are non-null and unequal, or when exactly
			// one is null. Only destination, start, end, real arrival, real start, real end and
			// operation number are compared. Organization, coordinates, type, comment and
			// scheduled times are ignored.
			if ((oldItem.getDestination() != null
					&& newItem.getDestination() != null && !oldItem
					.getDestination().equals(newItem.getDestination()))
					|| (oldItem.getDestination() != null && newItem
							.getDestination() == null)
					|| (oldItem.getDestination() == null && newItem
							.getDestination() != null)
					|| (oldItem.getStartTime() != null
							&& newItem.getStartTime() != null && !oldItem
							.getStartTime().equals(newItem.getStartTime()))
					|| (oldItem.getStartTime() != null && newItem
							.getStartTime() == null)
					|| (oldItem.getStartTime() == null && newItem
							.getStartTime() != null)
					|| (oldItem.getEndTime() != null
							&& newItem.getEndTime() != null && !oldItem
							.getEndTime().equals(newItem.getEndTime()))
					|| (oldItem.getEndTime() != null && newItem.getEndTime() == null)
					|| (oldItem.getEndTime() == null && newItem.getEndTime() != null)
					|| (oldItem.getRealArrivalDate() != null
							&& newItem.getRealArrivalDate() != null && !oldItem
							.getRealArrivalDate().equals(
									newItem.getRealArrivalDate()))
					|| (oldItem.getRealArrivalDate() != null && newItem
							.getRealArrivalDate() == null)
					|| (oldItem.getRealArrivalDate() == null && newItem
							.getRealArrivalDate() != null)
					||

					(oldItem.getRealStart() != null
							&& newItem.getRealStart() != null && !oldItem
							.getRealStart().equals(newItem.getRealStart()))
					|| (oldItem.getRealStart() != null && newItem
							.getRealStart() == null)
					|| (oldItem.getRealStart() == null && newItem
							.getRealStart() != null)
					|| (oldItem.getRealEnd() != null
							&& newItem.getRealEnd() != null && !oldItem
							.getRealEnd().equals(newItem.getRealEnd()))
					|| (oldItem.getRealEnd() != null && newItem.getRealEnd() == null)
					|| (oldItem.getRealEnd() == null && newItem.getRealEnd() != null)
					|| !oldOperationNum.equals(newOperationNum)) {
				return true;
			}
		}
		// Never changed after initialization, so every path that does not return true returns
		// false.
		return isPresentSetDifferentDriver;
	}

	public Operation() {
	};

	/**
	 * Sets _id too. Scheduled times, organization and destination ids, and all other fields stay
	 * null or 0.
	 */
	public Operation(String typeOperation, String organization,
			String destination, String start, String end, String latitude,
			String longitude, String real_start, String real_end,
			String main_id, String order_id, int _id) {
		super();
		this._id = _id;
		this.typeOperation = typeOperation;
		this.organization = organization;
		this.destination = destination;
		this.start = start;
		this.end = end;
		this.latitude = latitude;
		this.longitude = longitude;
		this.real_start = real_start;
		this.real_end = real_end;
		this.main_id = main_id;
		this.order_id = order_id;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public int getMileage() {
		return mileage;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getId_order() {
		return id_order;
	}

	public void setId_order(String id_order) {
		this.id_order = id_order;
	}

	public String getOperationNum() {
		return operationNum;
	}

	public void setOperationNum(String operationNum) {
		this.operationNum = operationNum;
	}

	public String getNextOperation() {
		return nextOperation;
	}

	public void setNextOperation(String nextOperation) {
		this.nextOperation = nextOperation;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDestinationStorageName(String destinationStorageName) {
		this.destinationStorageName = destinationStorageName;
	}

	public String getDestinationStorageName() {
		return destinationStorageName;
	}

	public void setStopOperationDetail(String stopOperationDetail) {
		this.stopOperationDetail = stopOperationDetail;
	}

	public String getStopOperationDetail() {
		return stopOperationDetail;
	}

	public void setIsArrival(boolean isArrival) {
		this.isArrival = isArrival;
	}

	public boolean getIsArrival() {
		return isArrival;
	}

	public void setRealArrivalDate(String real_arrival) {
		this.real_arrival = real_arrival;
	}

	public String getRealArrivalDate() {
		return real_arrival;
	}

	public void setLastModifier(String last_modifier) {
		this.last_modifier = last_modifier;
	}

	public String getLastModifier() {
		return last_modifier;
	}

	/**
	 * устанавливает тип операции
	 * 
	 * @param type
	 *            - тип операции
	 */

	public void setTypeOperation(String type) {
		this.typeOperation = type;
	}

	/**
	 * устанавливает наименование операции
	 * 
	 * @param operationTypeName
	 *            - наименование операции
	 */

	public void setOperationTypeName(String operationTypeName) {
		this.typeOperationName = operationTypeName;
	}

	/**
	 * устанавливает организацию
	 * 
	 * @param organization
	 *            - наименование организации
	 */

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	/**
	 * устанавливает место назначения
	 * 
	 * @param destination
	 *            - место назначения
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * устанавливает время начала операции
	 * 
	 * @param start
	 *            - время начала операции
	 */
	public void setStart(String start) {
		this.start = start;
	}

	/**
	 * устанавливает время окончания операции
	 * 
	 * @param end
	 *            - время окончания операции
	 */

	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * устанавливает фатическое время начала операции
	 * 
	 * @param real_start
	 *            - фактическое время начала операции
	 */

	public void setReal_start(String real_start) {
		this.real_start = real_start;
	}

	/**
	 * устанавливает фатическое время окончания операции
	 * 
	 * @param real_end
	 *            - фактическое время окончания операции
	 */

	public void setReal_end(String real_end) {
		this.real_end = real_end;
	}

	/**
	 * устанавливает широту операции
	 * 
	 * @param latitude
	 *            - широта операции
	 */

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * устанавливает долготу операции
	 * 
	 * @param longitude
	 *            - долгота операции
	 */

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * устанавливает id операции
	 * 
	 * @param main_id
	 *            - идентификатор операции
	 */

	public void setMain_id(String main_id) {
		this.main_id = main_id;
	}

	/**
	 * устанавливает идентификатор заказа-перевозки
	 * 
	 * @param order_id
	 *            - идентификатор заказа-перевозки
	 */

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * устанавливает id операции
	 * 
	 * @param _id
	 *            - идентификатор операции
	 */

	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * возвращает тип операции
	 * 
	 * @return - строковое представление типа операции
	 */
	public String getType() {
		return typeOperation;
	}

	/**
	 * возвращает наименование операции
	 * 
	 * @return - строковое представление наименования операции
	 */
	public String getOperationTypeName() {
		// Never returns null; an unset name gives "".
		return typeOperationName==null?"":typeOperationName;
	}

	/**
	 * возвращает наименование организации
	 * 
	 * @return - строковое представление наименования организации
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * возвращает наименование места назначения
	 * 
	 * @return - строковое место назначения
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * возвращает время начала операции
	 * 
	 * @return - время начала операции
	 */
	public String getStartTime() {
		return start;
	}

	/**
	 * возвращает время окончания операции
	 * 
	 * @return - время окончания операции
	 */
	public String getEndTime() {
		return end;
	}

	/**
	 * возвращает широту операции
	 * 
	 * @return - широта операции
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * возвращает долготу операции
	 * 
	 * @return - долгота операции
	 */

	public String getLongitude() {
		return longitude;
	}

	/**
	 * возвращает фактическое время начала операции
	 * 
	 * @return - фактическое время начала операции
	 */
	public String getRealStart() {
		return real_start;
	}

	/**
	 * возвращает фактическое время окончания операции
	 * 
	 * @return - фактическое время окончания операции
	 */
	public String getRealEnd() {
		return real_end;
	}

	public String getMainId() {
		return main_id;
	}

	/**
	 * возвращает идентификатор заказа-перевозки
	 * 
	 * @return - идентификатор заказа-перевозки
	 */

	public String getOrderId() {
		return order_id;
	}

	/**
	 * возвращает идентификатор операции
	 * 
	 * @return - идентификатор операции
	 */
	public int getId() {
		return _id;
	}

	/**
	 * устанавливает идентификатор организации
	 * 
	 * @param organizationId
	 *            - идентификатор организации
	 */
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	/**
	 * возвращает идентификатор организации
	 * 
	 * @return - идентификатор организации
	 */

	public String getOrganizationId() {
		return this.organizationId;
	}

	/**
	 * возвращает идентификатор места назначения
	 * 
	 * @return - идентификатор места назначения
	 */

	public String getDestinationId() {
		return this.destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public LocationInfo getDestinationLocation() {
		return destinationLocation;
	}

	public void setDestinationLocation(LocationInfo destinationLocation) {
		this.destinationLocation = destinationLocation;
	}

	/**
	 * возвращает планируемое время начала операции
	 * 
	 * @return - планируемое время начала операции
	 */

	public String getScheduled_start() {
		return scheduled_start;
	}

	/**
	 * устанавливает планируемое время начала операции
	 * 
	 * @param scheduled_start
	 *            - время начала операции
	 */

	public void setScheduled_start(String scheduled_start) {
		this.scheduled_start = scheduled_start;
	}

	/**
	 * возвращает планируемое время завершения операции
	 * 
	 * @return - планируемое время завершения операции
	 */
	public String getScheduled_end() {
		return scheduled_end;
	}

	/**
	 * устанавливает планируемое время завершения операции
	 * 
	 * @param scheduled_end
	 */

	public void setScheduled_end(String scheduled_end) {
		this.scheduled_end = scheduled_end;
	}

	/**
	 * Maps a web service operation; null input gives null. A missing locationInfo, organization,
	 * destination or latLng gives "" rather than null for the affected name or coordinate, and
	 * findDifferences treats "" and null as different.
	 */
	public static Operation fromOnePointOperation(OnePointOperation operation) {
		if (operation == null) {
			return null;
		}
		// Required start and finish dates go into start and end; the scheduled fields stay null.
		// Coordinates go through Double.toString, e.g. 55.75 becomes "55.75". _id is always 0
		// here.
		Operation newOper = new Operation(operation.operationType,
				operation.locationInfo != null
						&& operation.locationInfo.organization != null ? operation.locationInfo.organization.name
						: "",
				operation.locationInfo != null
						&& operation.locationInfo.destination != null ? operation.locationInfo.destination.name
						: "",
				operation.requiredStartDate,
				operation.requiredFinishDate,
				operation.locationInfo != null
						&& operation.locationInfo.destination != null
						&& operation.locationInfo.destination.latLng != null ? Double
						.toString(operation.locationInfo.destination.latLng.latitude)
						: "",
				operation.locationInfo != null
						&& operation.locationInfo.destination != null
						&& operation.locationInfo.destination.latLng != null ? Double
						.toString(operation.locationInfo.destination.latLng.longitude)
						: "", operation.realStartDate, operation.realFinishDate,
				operation.id, operation.order, 0);
		// number is an int, so the operation number is never null here; 0 becomes "0", which
		// findDifferences treats the same as a null number.
		newOper.setOperationNum(Integer.toString(operation.number));
		newOper.setIsArrival(operation.isArrival);
		// findDifferences relies on this to skip changes made under the same mobile key.
		newOper.setLastModifier(operation.lastModifier);
		newOper.setRealArrivalDate(operation.realArrivalDate);
		return newOper;
	}

	public int getClientTimeStamp() { return clientTimeStamp; }

	public void setClientTimeStamp(int clientTimeStamp) { this.clientTimeStamp = clientTimeStamp; }

}
