package start;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs GameActivity under Robolectric and plays Unity's part from a file of calls,
 * one per line (or from standard input when the file is "-" or missing). See README.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        String calls = args.length > 0 && !args[0].isEmpty() ? args[0] : "-";
        if ("-".equals(calls)) {
            File input = File.createTempFile("calls", ".txt");
            input.deleteOnExit();
            Files.copy(System.in, input.toPath(), StandardCopyOption.REPLACE_EXISTING);
            calls = input.getPath();
        }
        System.setProperty(UnitySession.CALLS, new File(calls).getAbsolutePath());
        Result result = new JUnitCore().run(UnitySession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
