/*
 * Abstract base whose subclasses map a double array through filter, each holding an int fs fixed
 * once at construction.
 */
package com.torvevik.voicer;

public abstract class SoundFilterTwo {
	 protected final int fs;
	 
	 public SoundFilterTwo(int fs){
		   this.fs = fs;
		  }

		  public abstract double[] filter(double[] x);
}
