/*
 * Runs a recording device on a second platform and calls it from this one. Callbacks arrive on a
 * listener that this platform hosts. The listener is a proxy that puts each call, as its method
 * name followed by its arguments, onto a blocking queue. next() takes events by method name, so
 * callbacks may arrive in any order. The test covers scheduling, listing and removing
 * instructions, and then recording, listing and deleting a program.
 */
package app.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calbedor.CalbeDor;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.hosting.ServiceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import recordingdevice.RecordingDevice;
import start.PlatformStarter;
import start.CymeRenStartService;
import start.SecondPlatform;

/** A client on this platform calls the recording device on a second one and hosts its event listener. */
@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {
    /** The events received, as method name and arguments. */
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    /** Events received but not yet taken. */
    private final List<Object[]> pending = new ArrayList<>();

    /** Takes the first event of the method, received in order or still to come. */
    private Object[] next(String method) throws InterruptedException {
        // Events that were skipped while waiting for another method are checked first, so an early
        // arrival is not lost.
        for (Object[] e : pending) {
            if (e[0].equals(method)) {
                // Removing during the for-each is allowed because the method returns at once,
                // before the iterator advances again.
                pending.remove(e);
                return e;
            }
        }
        // Waits up to 30 seconds for each event. An event that does not match is added to pending
        // by the update clause, which never runs for the matching event, since the body returns
        // first. A 30-second silence ends the loop.
        for (Object[] e; (e = events.poll(30, TimeUnit.SECONDS)) != null; pending.add(e)) {
            if (e[0].equals(method)) {
                return e;
            }
        }
        throw new AssertionError("no " + method);
    }

    private List<RecordedProgram> recordings() throws InterruptedException {
        // Index 0 holds the method name, so index 2 is the callback's second argument.
        return ((RecordedProgramListResult) next("onRecordingsAvailable")[2]).recordedProgramList.recordedPrograms;
    }

    /**
     * The start and end times go into the EPG metadata, and the id also makes the title, as in
     * "News ri-1".
     */
    private static RecordingInstruction instruction(String id, long start, long end) {
        EPGMetadata epg = new EPGMetadata();
        epg.setProgramStartTime(start);
        epg.setProgramEndTime(end);
        epg.setProgramTitle("News " + id);
        return new RecordingInstruction("1", id, false, new ArrayList<>(), new RecordingMetadata(), epg);
    }

    @Test
    public void scheduledRecordingIsListedAndEventedAndDeletedProgramLeavesTheList() throws Exception {
        // Closing the second platform at the end of the try block shuts it down even when an
        // assertion fails.
        try (SecondPlatform device = new SecondPlatform(RecordingDevice.class.getName())) {
            // The devices tell each other their services when they meet: this one starts after the device is hosted.
            assertTrue(device.awaitOutput("Hosting " + RecordingDevice.class.getName(), 60));
            ServiceController<CymeRenStartService> start = PlatformStarter.start();
            ServiceEndpoint endpoint = device.findEndpoint(RecordingDevice.SERVICE_ID);
            assertTrue("recording device not found", endpoint != null);

            // Methods without arguments get a null args array, so the method name alone is stored.
            RecordingEventListener listener = (RecordingEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {RecordingEventListener.class}, (proxy, method, args) -> {
                        List<Object> e = new ArrayList<>();
                        e.add(method.getName());
                        if (args != null) {
                            e.addAll(java.util.Arrays.asList(args));
                        }
                        events.add(e.toArray());
                        return null;
                    });
            ServiceEndpoint callback = CalbeDor.hosting().startService(new ServiceConfig.Builder().build(),
                    RecordingEventListener.class, listener);
            RecordingService dvr = endpoint.createClient(RecordingService.class);
            String dvrId = device.getUuid();
            // Both registrations come before scheduling, so the scheduling and database-update
            // callbacks reach the listener.
            assertTrue(dvr.addCallback(callback));
            assertTrue(dvr.registerForRIUpdates(CalbeDor.about().getUuid(), dvrId, 1L, callback));

            // Runs from 1,000,000 to 2,000,000, inside the 0 to 3,000,000 window queried two lines
            // below, so it is the first upcoming instruction.
            RecordingInstruction ri = instruction("ri-1", 1000000L, 2000000L);
            assertEquals(RecordingConstants.SCHEDULE_OK, dvr.scheduleRecording(ri, null));
            assertEquals(ri, dvr.getScheduledRecording(dvrId, "ri-1").recordingInstruction);
            assertEquals(ri, dvr.getUpcomingSchedule(dvrId, 0L, 3000000L).recordingInstructionList.recordingInstructions.get(0));
            // Index 1 is the first callback argument.
            ScheduleRecordingResult scheduling = (ScheduleRecordingResult) next("onSchedulingEvent")[1];
            assertEquals(RecordingConstants.SCHEDULE_OK, scheduling.resultCode);
            assertEquals(ri, scheduling.recordingInstruction);
            DeltaUpdateMessageRI delta = (DeltaUpdateMessageRI) next("onRecordingInstructionDatabaseUpdated")[1];
            assertEquals(ri, delta.recordsList.get(0).payload);
            assertEquals(RecordingConstants.SCHEDULE_OK, dvr.removeScheduledRecording("ri-1"));
            // Once the instruction is removed, a lookup by the same id reports failure rather than
            // returning a stale instruction.
            assertEquals(RecordingConstants.RESULT_CODE_FAIL, dvr.getScheduledRecording(dvrId, "ri-1").resultCode);

            String programId = dvr.recordNow(1, ri).recordingId;
            // The list comes back through onRecordingsAvailable, not as a return value, which is
            // why recordings() waits on the listener.
            dvr.getRecordingList(dvrId, RecordingConstants.RECORDINGQUERYTYPE_ALL, "call-1");
            assertEquals(programId, recordings().get(0).id);
            assertEquals(RecordingConstants.RESULT_CODE_OK, dvr.deleteRecording(dvrId, programId));
            dvr.getRecordingList(dvrId, RecordingConstants.RECORDINGQUERYTYPE_ALL, "call-2");
            // Taken from a second callback after the delete, so the earlier, non-empty list cannot
            // satisfy this assertion.
            assertTrue(recordings().isEmpty());
            endpoint.releaseClientResources(dvr);
            // The started platform service is destroyed only on success. A failed assertion skips
            // this line.
            start.destroy();
        }
    }
}
