// Stand-in for the Archiver library, flm.b4a.archiver.ArchiverForB4A: unzips an archive on a background
// thread, then raises <eventprefix>_unzipdone(completed, files) on the main thread.
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverForB4A {
    public void AsyncUnZip(final BA ba, final String dir, final String zipFile, final String destDir, final String eventPrefix) {
        new Thread(new Runnable() {
            public void run() {
                int files = 0;
                boolean ok = true;
                try {
                    files = unzip(new FileInputStream(new File(dir, zipFile)), new File(destDir));
                } catch (IOException e) {
                    ok = false;
                }
                ba.raiseEventFromDifferentThread(this, null, 0, eventPrefix.toLowerCase(BA.cul) + "_unzipdone", false,
                        new Object[] {ok, files});
            }
        }).start();
    }

    /** Writes each file of the zip under dest; returns how many. */
    static int unzip(InputStream in, File dest) throws IOException {
        int count = 0;
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                File f = new File(dest, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                try {
                    for (int n; (n = zip.read(buffer)) > 0;)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
                count++;
            }
        } finally {
            zip.close();
        }
        return count;
    }
}
