/*
 * Reads input and output AAR paths in pairs from the command line and passes all of them, in one
 * call, to a Jetifier processor built from Jetifier's default config.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites an AAR's old support-library references to AndroidX, as the Android Gradle plugin does.
 * Usage: java -cp <jetifier jars> tools/Jetify.java <in.aar> <out.aar> [<in.aar> <out.aar> ...]
 */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // Steps two arguments at a time, so a last argument without a partner is left out, and
        // fewer than two arguments give an empty set.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null).transform2(files, true, false);
    }
}
