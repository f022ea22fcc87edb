/*
 * Declares the native methods of the kc3jcore library, which the static block loads when the class
 * is first initialized.
 */
package com.welnetia;

public class KC3JCore 
{
	static
	{
		System.loadLibrary("kc3jcore");
	}
	
	public KC3JCore() {
	}
	
	public native int nativeInitC3J(byte[] data);
	public native int nativeDoneC3J();
	public native int nativeChnCharCriJdg(char znote, short[] hlimit, int length, int[] retCri);
}
