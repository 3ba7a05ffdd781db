package com.torvevik.voicer;

public class SingleEcho {

	
	//This will create M Echo = two echos
	public static byte[] createMEcho(byte[] bytesArray,double sampleRate) {
		
		int l1 = bytesArray.length;
		int l2 = (int) (sampleRate*0.5);
		int l3 = bytesArray.length + l2;
		byte[] s3 = new byte[l3];
			for (int i = 0; i < l1; i++) { 
				int s = bytesArray[i] / 3 * 2;
				s3[i] = (byte)s;
			}
			//do one echo in s3
			for(int i = 0;i<l1;i++){
				int sm3 = s3[i] / 3 * 2;
				int sm2 = s3[i+l2] / 3 * 2;
				sm3 = sm3 / 3;
				s3[i+l2] = (byte) (sm3+sm2);
			}
		 
		return s3;
	}
	
	//This will create S Echo = one echo mixed from the back
	public static byte[] createSEcho(byte[] bytesArray,double sampleRate) {
		
		int l1 = bytesArray.length;
		int l2 = (int) (sampleRate*0.5);
		int l3 = bytesArray.length + l2;
		byte[] s3 = new byte[l3];
			for (int i = 0; i < l1; i++) { 
				int s = bytesArray[i] / 3 * 2;
				s3[i] = (byte)s;
			}
			//do one echo in s3
			for(int i = l3-1;i>=l2;i--){
				int sm3 = s3[i] / 3 * 2;
				int sm2 = s3[i-l2] / 3 * 2;
				sm2 = sm2 / 3;
				s3[i] = (byte) (sm3+sm2);
			} 
		return s3;
	}
	
	/**
	 * end is exclusive and needs 0 <= start <= end <= s1.length.
	 */
	public static byte[] cropSound(byte[] s1,int start,int end){
			
		int l3 = end-start;
		byte[] s3 = new byte[l3];
		 
			for (int i = start; i <end; i++) { 
				s3[i-start] = s1[i];
			}
		return s3;
	}
	
	//This will Modify The Sound
	public static byte[] modifySound(byte[] bytesArray){
		
		byte[] s3 = new byte[bytesArray.length];
			for (int i = 0; i < bytesArray.length; i++) { 
				int s = bytesArray[i]*6;
				if(s>Byte.MAX_VALUE){
					s = Byte.MAX_VALUE;
				} 
				if(s<Byte.MIN_VALUE)
				{
					s = Byte.MIN_VALUE;
				}
				s3[i] = (byte)s;
		}
		
		return s3;
	}
}
