/*
 * Runs a finite impulse response filter over a block of double samples by direct convolution with
 * a coefficient array. The default is a fixed, symmetric 25-tap table, and the sample rate is only
 * passed on to SoundFilterTwo.
 */
package com.torvevik.voicer;

public class FiniteIR extends SoundFilterTwo{
	private static final double DEFAULT_FILTERING_FACTOR[]=
	  new double[] { 0, 0.0007, 0.003, 0.0045,
	                 -0, -0.0131, -0.0282, -0.0295,
	                 0.0, 0.0649, 0.1493, 0.2215,
	                 0.25, 0.2215, 0.1493, 0.0649,
	                 0.0, -0.0295, -0.0282, -0.0131,
	                 -0, 0.0045, 0.003, 0.0007, 0} ;
	                                     
	                
	/**
	 * The setter and getter share the live array, not a copy, so later edits to it change the
	 * filtering.
	 */
	private double[] filteringFactor = DEFAULT_FILTERING_FACTOR;
	public FiniteIR(int sampleRate) {
		super(sampleRate);
	}
	
	
	public double[] getFilteringFactor()
	{
		return filteringFactor;
	}

	/**
	 * @param new_filteringFactor the filtering factor to set
	 */
	public void setFilteringFactor(double[] new_filteringFactor)
	{
		filteringFactor = new_filteringFactor;
	}
	
	
	
	
	public double[] filter(double[] org)
	{
		int orgLength=org.length;
		int lowPassLength=filteringFactor.length;
		double[] result = new double[orgLength];
				
		// Each call starts with no history from earlier blocks: coefficients {0.5, 0.5} on {2, 4,
		// 6} give {1, 3, 5}.
		for (int n=0; n < orgLength; n++) {
			// result[n] sums filteringFactor[k] * org[n-k] for n-k >= 0; the output keeps the
			// input length.
			for (int k=0; k < lowPassLength; k++) 
				if (n-k >= 0) result[n] += filteringFactor[k] * org[n-k];
		}
		return result;
	}
	
	
	
}
