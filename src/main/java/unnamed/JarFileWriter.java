/*
 * Writes files from disk into a JAR stream, each under an entry name the caller chooses, copying
 * the bytes through a buffer of PlaArchive.bufferSize bytes.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;


class JarFileWriter extends JarOutputStream {

    public JarFileWriter(OutputStream outputStream) throws IOException {
	super(outputStream);
    }

    public JarFileWriter(OutputStream outputStream, Manifest manifest) 
		throws IOException {

	super(outputStream, manifest);
    }

    public final void writeFile(String filePath, String entryName) 
    		throws IOException {

	// The entry is opened before the length check, so an empty or missing file still yields an
	// empty entry, which the next putNextEntry or close ends.
	putNextEntry(new JarEntry(entryName));

	File file	= new File(filePath);

	if (file.length() == 0) {
	    return;
	}

	BufferedInputStream in	= new BufferedInputStream(
							new FileInputStream(file));

	byte []buffer		= new byte[PlaArchive.bufferSize];
	int read;

	try {
	    while ((read = in.read(buffer, 0, PlaArchive.bufferSize)) != 
	            -1) {
		write(buffer, 0, read);
	    }
	} finally {
	    in.close();
	}
    }
}
