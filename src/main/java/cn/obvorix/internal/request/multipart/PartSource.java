package cn.obvorix.internal.request.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
* <p>Abstracts an arbitrary file of bytes that can be uploaded to the
*    server.</p>
*
*/
public interface PartSource {
    /**
     * Gets the length of the file.
     * @return the length of the file.
     */
    long getLength();

    /**
     * Return the current filename
     * @return the filename
     */
    String getFileName();

    /**
     * Creates a new InputStream for reading this source.
     * @return A new InputStream.
     * @throws IOException If an IO problem occurs.
     */
    InputStream createInputStream() throws IOException;

}
