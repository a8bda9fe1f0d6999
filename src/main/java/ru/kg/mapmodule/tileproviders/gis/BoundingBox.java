package ru.kg.mapmodule.tileproviders.gis;

public class BoundingBox {

    public BoundingBox(int i, int i1, int tileWidthForRequest) {
	}

	/**
	 * These fields are package-private and stay 0.0 unless set from within this package.
	 */
	double south;
    double west;
    double north;
    double east;
}
