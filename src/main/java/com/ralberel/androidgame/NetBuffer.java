/*
 * A fixed 500,000-byte buffer with a fill count; the constructor ignores its argument.
 */
package com.ralberel.androidgame;

final class NetBuffer
{
	byte[] buffer = new byte[500000];
	int size = 0;
	
	public NetBuffer(MyNet myNet)
	{
		
	}
}
