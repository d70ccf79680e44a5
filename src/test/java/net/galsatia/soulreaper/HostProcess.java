package net.galsatia.soulreaper;

import java.io.File;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import standin.Host;

// Runs the README's start, standin.Host, in a child JVM on this test run's class path; returns its exit code and output.
public final class HostProcess {
    public record Output(int exitCode, String text) {}

    private HostProcess() {}

    public static Output run(List<String> jvmOptions, String... args) throws Exception {
        // The java binary of the running JVM, so the child uses the same runtime.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(jvmOptions);
        command.addAll(List.of("-cp", classPath(), Host.class.getName()));
        command.addAll(List.of(args));
        // stderr is merged into stdout so one read collects everything, including -Xlog lines.
        // Reading to the end before waitFor keeps the child from stalling on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Output(process.waitFor(), text);
    }

    // The JVM's class path plus any class path a launcher (JUnit's console, Surefire) loaded the tests from.
    private static String classPath() throws Exception {
        List<String> parts = new ArrayList<>(List.of(System.getProperty("java.class.path")));
        // Walks from Host's loader up through each parent until the bootstrap loader, which is
        // null.
        for (ClassLoader loader = Host.class.getClassLoader(); loader != null; loader = loader.getParent())
            if (loader instanceof URLClassLoader urls) for (var url : urls.getURLs()) parts.add(Path.of(url.toURI()).toString());
        return String.join(File.pathSeparator, parts);
    }
}
