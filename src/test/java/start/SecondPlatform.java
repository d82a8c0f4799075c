/*
 * Runs a second copy of the platform in a child JVM, which runs PlatformRun through JUnitCore with
 * this JVM's Java and class path and takes its settings as -D options. A daemon reader thread
 * keeps every line of the child's merged output and pulls values out with three patterns. The uuid
 * releases the constructor, the inet port releases getInetPort, and the air port is only stored.
 * The getters read those volatile fields, and close ends the child.
 */
package start;

import app.calbedor.CalbeDor;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.discovery.DiscoveryFilter;
import com.amazon.calbedor.discovery.DiscoveryService;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Another device on this machine for tests: the start ({@link PlatformRun}) in a second JVM on
 * 127.0.0.1, hosting the stand-ins named, until closed.
 */
public class SecondPlatform implements Closeable {
    /**
     * Group 1 is the run of non-space characters after uuid=, e.g. a line ending in uuid=abc12
     * gives abc12.
     */
    private static final Pattern READY = Pattern.compile("CymeRenStart - Ready: local device uuid=(\\S+)");
    /**
     * The greedy .* makes the digits after the last unsecurePort: on the line the ones taken, e.g.
     * unsecurePort:4321 gives 4321.
     */
    private static final Pattern INET_PORT = Pattern.compile("CymeRenStart - inet route: .*unsecurePort:(\\d+)");
    private static final Pattern AIR_PORT = Pattern.compile("BluetoothAir: \\S+ on port (\\d+)");

    private final Process process;
    /**
     * Each latch opens on the first matching line; later matches still overwrite the field but
     * cannot close the latch again.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private final CountDownLatch routeLogged = new CountDownLatch(1);
    /**
     * Written by the reader thread and read by the test thread; the ports stay 0 until their line
     * appears.
     */
    private volatile String uuid;
    private volatile int inetPort;
    private volatile int airPort;
    /**
     * Every output line in arrival order; a copy-on-write list lets awaitOutput scan it while the
     * reader appends.
     */
    private final List<String> output = new java.util.concurrent.CopyOnWriteArrayList<>();

    public SecondPlatform(String... hosted) throws Exception {
        this(new ArrayList<>(), hosted);
    }

    /** One whose Bluetooth adapter has {@code address} and is on (see {@link BluetoothAir}). */
    public static SecondPlatform withBluetooth(String address, String... hosted) throws Exception {
        List<String> options = new ArrayList<>();
        options.add("-D" + BluetoothAir.ADDRESS_PROPERTY + "=" + address);
        return new SecondPlatform(options, hosted);
    }

    private SecondPlatform(List<String> options, String... hosted) throws Exception {
        List<String> command = new ArrayList<>();
        // The java launcher of this same installation, used with the same class path below, so the
        // child sees the same classes.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-Drobolectric.usePreinstrumentedJars=false");
        command.add("-Drobolectric.logging=stdout");
        command.add("-Dcymeren.inet.address=127.0.0.1");
        command.add("-Dcymeren.run.stdin=true");
        command.add("-D" + CymeRenStartService.HOSTED_PROPERTY + "=" + String.join(",", hosted));
        command.addAll(options);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("org.junit.runner.JUnitCore");
        command.add(PlatformRun.class.getName());
        // Standard error is merged into standard output, so one reader sees both and the child
        // cannot stall on an unread error pipe.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                // Each line is tried against all three patterns, so one line may set more than one
                // value.
                for (String line; (line = in.readLine()) != null; ) {
                    output.add(line);
                    Matcher m = READY.matcher(line);
                    if (m.find()) {
                        uuid = m.group(1);
                        ready.countDown();
                    }
                    m = AIR_PORT.matcher(line);
                    if (m.find()) {
                        airPort = Integer.parseInt(m.group(1));
                    }
                    m = INET_PORT.matcher(line);
                    if (m.find()) {
                        inetPort = Integer.parseInt(m.group(1));
                        routeLogged.countDown();
                    }
                }
            } catch (Exception e) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        // On timeout the child is killed and the constructor throws, so no object is left to
        // close.
        if (!ready.await(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IllegalStateException("second platform not ready");
        }
    }

    /** The second platform's device uuid. */
    public String getUuid() {
        return uuid;
    }

    /** The second platform's inet port on 127.0.0.1 (its start logs it right after ready). */
    public int getInetPort() throws InterruptedException {
        // The await result is ignored: if the route line hasn't appeared within 10 seconds, this
        // returns 0.
        routeLogged.await(10, TimeUnit.SECONDS);
        return inetPort;
    }

    /** The port the second platform's Bluetooth air takes connections on, once it is ready. */
    public int getAirPort() {
        return airPort;
    }

    /** The second platform's device as a peer sees it: its uuid and its inet route on 127.0.0.1. */
    public com.amazon.cymeren.service.Device getDevice() throws InterruptedException {
        com.amazon.cymeren.service.Route inet = new com.amazon.cymeren.service.Route();
        inet.setIpv4("127.0.0.1");
        inet.setUnsecurePort(getInetPort());
        com.amazon.cymeren.service.Device device = new com.amazon.cymeren.service.Device(null, getUuid(), 0);
        device.putToRoutes("inet", inet);
        return device;
    }

    /** The second platform's endpoint of the service {@code sid} as this platform's discovery reports it, or null. */
    public ServiceEndpoint findEndpoint(String sid) throws Exception {
        BlockingQueue<ServiceEndpoint> found = new LinkedBlockingQueue<>();
        CalbeDor.discovery().addListener(new DiscoveryService.DiscoveryListener() {
            @Override
            public void servicesAvailable(List<ServiceEndpoint> endpoints) {
                found.addAll(endpoints);
            }

            @Override
            public void refreshComplete() {
            }
        }, DiscoveryFilter.createFilter(sid));
        ServiceEndpoint endpoint;
        // Endpoints are taken one at a time, and those with another uuid are skipped. Each poll
        // waits up to 60 seconds, so null comes back only after 60 seconds with no new endpoint.
        do {
            endpoint = found.poll(60, TimeUnit.SECONDS);
        } while (endpoint != null && !endpoint.getUuid().equals(uuid));
        return endpoint;
    }

    /** Whether a line of the second platform's log contains {@code text} within {@code seconds}. */
    public boolean awaitOutput(String text, int seconds) throws InterruptedException {
        // Checks every 100 ms, seconds * 10 rounds in all, e.g. 5 seconds gives 50 rounds; with 0
        // seconds nothing is checked and false is returned.
        for (int i = 0; i < seconds * 10; i++) {
            for (String line : output) {
                if (line.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Stops the second platform as its start stops it, and waits for its process to end. */
    @Override
    public void close() {
        try {
            // The child's standard input is closed first; the child is killed only if it hasn't
            // exited within 60 seconds or the wait fails.
            process.getOutputStream().close();
            if (!process.waitFor(60, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (Exception e) {
            process.destroyForcibly();
        }
    }
}
