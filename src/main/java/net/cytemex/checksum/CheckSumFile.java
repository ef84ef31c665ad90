package net.cytemex.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Generates a CRC32 checksum of a file.
 */
public class CheckSumFile {

	/**
	 * A single shared static CRC32 is reset for every file, so calls from several threads at once
	 * would mix their results.
	 */
	private static Checksum _checksum = new CRC32();
	
	public CheckSumFile() {
	}

	/**
	 * Entry point of the program.
	 * Takes as its single parameter the filename of the
	 * file to checksum
	 */
	public static void main(String[] args) {
		if (args.length < 1)
			System.err.println("Too few arguments");
		else {
			try {
				File myFile = new File(args[0]);
				long myCheckSum = generateCheckSum(myFile);
				System.out.println("Checksum for " + myFile.getName() +
					" is " + myCheckSum);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Files longer than Integer.MAX_VALUE bytes are rejected because the whole file is read into a
	 * single array.
	 */
	public static long generateCheckSum(File file) throws Exception {
		// Get the file's checksum...
		if (file.length() > Integer.MAX_VALUE)
			throw new ArithmeticException("The file is too large to checksum");
			
		byte[] b = new byte[(int)file.length()];

		FileInputStream istream = null;
		long checkSum = 0;

		// Read the whole file into a byte array...
		istream = new FileInputStream(file);
		// A single read call may return fewer bytes than the array holds, and any remaining bytes
		// stay zero and are still checksummed.
		istream.read(b);

		// Now invoke a checksum utility...
		_checksum.reset();
		_checksum.update(b, 0, b.length);

		//Now fetch the checksum... 
		checkSum = _checksum.getValue();

		// The stream is only closed on the success path; if an exception is thrown earlier, it
		// stays open.
		istream.close();
		return checkSum;
	}
}
