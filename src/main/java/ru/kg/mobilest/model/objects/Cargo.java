/*
 * Public mutable fields for one cargo item with no methods; amounts are doubles, while IsHazard
 * and CargoState are strings, not flags.
 */
package ru.kg.mobilest.model.objects;

public class Cargo {

	public String CargoKey;
	public String Name;
	public String IsHazard;
	public String CargoState; 
	public double Quantity;
	public double Weight;
	public double Cubic;
	public double LoadingMeters;
	public String OperationKey;
	public boolean Fragile;
	public boolean CustomsCleared;
	public boolean CustomsPassed;
}
