/*
 * Writes three bytes to a temporary file and checks that MD5Util hashes the file's content.
 */
package cn.solleno.goblinTD.widget;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MD5UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void hashesTheFileContent() throws Exception {
		File file = folder.newFile("widget.properties");
		FileOutputStream out = new FileOutputStream(file);
		out.write("abc".getBytes("UTF-8"));
		out.close();
		// The expected value is the MD5 of "abc" in lowercase hex; the stream is closed first, so
		// all three bytes are on disk.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5String(file));
	}
}
