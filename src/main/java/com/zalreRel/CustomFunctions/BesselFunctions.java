package com.zalreRel.CustomFunctions;

/**
 * Modified Bessel functions of the first kind, summed from their power series; the gain
 * functions of SpecMod call them for arguments from 0 to about 20.
 */
public class BesselFunctions {

	/** I0(x) = sum over k of (x/2)^(2k) / (k!)^2. */
	public static double modBesselFirstZero(double x) {
		return series(x, 0);
	}

	/** I1(x) = sum over k of (x/2)^(2k+1) / (k! (k+1)!). */
	public static double modBesselFirstOne(double x) {
		return series(x, 1);
	}

	private static double series(double x, int order) {
		double half = x / 2;
		double term = order == 0 ? 1 : half;
		double sum = term;
		for (int k = 1; k < 500 && Math.abs(term) > 1e-17 * Math.abs(sum); k++) {
			term *= half * half / (k * (double) (k + order));
			sum += term;
		}
		return sum;
	}
}
