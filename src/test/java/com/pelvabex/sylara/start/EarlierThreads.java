package com.pelvabex.sylara.start;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Surefire's listener (pom.xml): before each test, waits until no thread that an earlier test started still runs the
 * app's code (a load, a save, a chart's query on its own thread). Such a thread, late on a busy machine, opened the
 * database with its own test's context once the next test had let go of the shared one (FinanzasDataBase.instancia),
 * so that the next test went on in the earlier test's database.
 */
public class EarlierThreads extends RunListener {

    /** The packages of the app's own code and of its stand-ins. */
    private static final Set<String> APP = new HashSet<>();

    static {
        packages(new File("src/main/java"), "");
        packages(new File("stubs"), "");
    }

    private static void packages(File folder, String name) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                packages(files[i], name.isEmpty() ? files[i].getName() : name + "." + files[i].getName());
            } else {
                APP.add(name);
            }
        }
    }

    @Override
    public void testStarted(Description test) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!busy().isEmpty() && System.currentTimeMillis() - start < 120_000) {
            Thread.sleep(100);
        }
        if (!busy().isEmpty()) {
            System.out.println("[threads] " + test.getMethodName() + " starts beside earlier threads: " + busy());
        }
    }

    /** Each other thread with the app's code on its stack, named with the app's frame nearest its top. */
    public static List<String> busy() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getKey() == Thread.currentThread() ? new StackTraceElement[0] : thread.getValue()) {
                String name = frame.getClassName();
                if (APP.contains(name.substring(0, Math.max(0, name.lastIndexOf('.'))))) {
                    busy.add(thread.getKey().getName() + " at " + frame);
                    break;
                }
            }
        }
        return busy;
    }
}
