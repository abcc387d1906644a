/*
 * Reads and writes service-provider files under META-INF/services. Reading drops '#' comments and
 * blank lines and collects the rest, trimmed, into a set; writing emits one name per line in
 * UTF-8; servicePath builds a service's entry path.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class ServiceFiles {
    public static final String SERVICES_DIR = "META-INF/services";

    private ServiceFiles() {
    }

    static Set<String> readServiceFile(InputStream inputStream) throws IOException {
        // A set, so duplicate names collapse and file order is not kept.
        HashSet<String> serviceClasses = new HashSet<>();
        // Closer closes the reader, and with it the passed stream, on every exit; rethrow passes
        // the original throwable on.
        Closer closer = Closer.create();

        try {
            BufferedReader reader = closer.register(new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8)));

            String line;
            while ((line = reader.readLine()) != null) {
                // '#' starts a comment
                int commentStart = line.indexOf('#');
                // Example: "a.B # x" keeps "a.B"; a line that starts with '#' trims to empty and
                // is skipped.
                if (commentStart >= 0) {
                    line = line.substring(0, commentStart);
                }

                line = line.trim();
                if (!line.isEmpty()) {
                    serviceClasses.add(line);
                }
            }
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }

        return serviceClasses;
    }

    static void writeServiceFile(Collection<String> services, OutputStream output) throws IOException {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, Charsets.UTF_8));

        for (String service : services) {
            writer.write(service);
            writer.newLine();
        }

        // Flushes without closing, so the caller still owns and must close output.
        writer.flush();
    }

    static String servicePath(String service) {
        // Same prefix as SERVICES_DIR plus a slash.
        return "META-INF/services/" + service;
    }
}
