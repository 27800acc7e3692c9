/*
 * Feeds a Transceiver through a Session whose input is a pipe the test writes to as the device,
 * and whose output is a byte buffer the test reads back as what was sent. The listener turns each
 * delivered packet into a hex key, two arguments and the data, queued in received, so the reader
 * thread's results can be polled with time-outs. start() must run before any device write or send.
 * tearDown closes the device pipe so the reader thread can end.
 */
package com.actions.ibluz.protocol;

import com.actions.ibluz.bluetooth.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The framing rules against byte arrays: header, padding, segments above 200 bytes, accepted reply keys. */
@RunWith(RobolectricTestRunner.class)
public class TransceiverTest {
    /**
     * Everything the transceiver writes; awaitSent empties it after each read so each segment is
     * checked on its own.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private final PipedOutputStream device = new PipedOutputStream();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private Transceiver transceiver;

    private void start() throws IOException {
        // The piped input yields exactly the bytes the test writes to device.
        transceiver = new Transceiver(new Session(new PipedInputStream(device), sent, device));
        transceiver.setListener((what, arg1, arg2, data) ->
                received.add(Integer.toHexString(what) + " " + arg1 + " " + arg2 + " " + Arrays.toString(data)));
        transceiver.start();
    }

    @After
    public void tearDown() throws IOException {
        device.close();
    }

    private byte[] awaitSent(int size) throws InterruptedException {
        // Waits at most 200 rounds of 5 ms, about one second, for size bytes; on time-out it still
        // returns whatever was sent, so the length asserts show the shortfall.
        for (int i = 0; i < 200 && sent.size() < size; i++) {
            Thread.sleep(5);
        }
        byte[] all = sent.toByteArray();
        sent.reset();
        return all;
    }

    @Test
    public void packetHasHeaderLittleEndianArgsAndPadding() {
        // Worked frame: bytes 1 and -2 open it, and the key goes big-endian as 0x53, 0x30. The
        // total length 24 is 16 header bytes plus 5 payload bytes padded to 8. Then come arg1 and
        // arg2 little-endian, with Integer.MIN_VALUE as 0, 0, 0, -128.
        byte[] frame = PacketBuilder.buildPacket(0x5330, 1, Integer.MIN_VALUE, new byte[]{9, 9, 9, 9, 9});
        assertArrayEquals(new byte[]{1, -2, 0, 0, 0x53, 0x30, 24, 0, 1, 0, 0, 0, 0, 0, 0, -128,
                9, 9, 9, 9, 9, 0, 0, 0}, frame);
        // With no payload the frame is just the 16-byte header.
        assertEquals(16, PacketBuilder.buildPacket(0x5100, 0, 0, null).length);
    }

    @Test
    public void payloadsOf200BytesAndMoreGoInAcknowledgedSegments() throws Exception {
        start();
        byte[] payload = new byte[450];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) i;
        // The 450 bytes split into 200, 200 and 50, and each segment after the first goes out only
        // after the device answers with a packet of the same key.
        transceiver.send(0x5281, 7, 9, payload);

        byte[] first = awaitSent(216);
        assertEquals(216, first.length);
        // The first segment keeps the caller's arg1 7 and arg2 9; length 216 is 16 + 200.
        assertArrayEquals(new byte[]{1, -2, 0x14, 0, 0x52, (byte) 0x81, (byte) 216, 0, 7, 0, 0, 0, 9, 0, 0, 0}, Arrays.copyOf(first, 16));
        assertArrayEquals(Arrays.copyOf(payload, 200), Arrays.copyOfRange(first, 16, 216));

        device.write(PacketBuilder.buildPacket(0x5281, 0, 0, null));
        byte[] middle = awaitSent(216);
        // The fourth byte counts segments 0, 1, 2, and the middle segment carries 1 and 0 as
        // arguments instead of the caller's.
        assertArrayEquals(new byte[]{1, -2, 0x18, 1, 0x52, (byte) 0x81, (byte) 216, 0, 1, 0, 0, 0, 0, 0, 0, 0}, Arrays.copyOf(middle, 16));
        assertArrayEquals(Arrays.copyOfRange(payload, 200, 400), Arrays.copyOfRange(middle, 16, 216));

        device.write(PacketBuilder.buildPacket(0x5281, 0, 0, null));
        byte[] last = awaitSent(68);
        // 68 = 16 header bytes + 50 payload bytes + 2 padding bytes.
        assertEquals(68, last.length);
        assertEquals(0x1C, last[2]);
        assertEquals(2, last[3]);
        assertArrayEquals(Arrays.copyOfRange(payload, 400, 450), Arrays.copyOfRange(last, 16, 66));

        // the last acknowledgement ends the transfer: nothing more goes out and the reader keeps working
        device.write(PacketBuilder.buildPacket(0x5281, 0, 0, null));
        device.write(PacketBuilder.buildPacket(0x4181, 3, 4, null));
        // The reply written after the final acknowledgement is still delivered, so that
        // acknowledgement left the reader's framing intact.
        assertEquals("4181 3 4 []", received.poll(2, TimeUnit.SECONDS));
        assertEquals(0, sent.size());
    }

    /** Once the link closes, the reader thread ends instead of staying behind. */
    @Test
    public void readerThreadEndsWhenTheLinkCloses() throws Exception {
        start();
        device.close();
        // Transceiver is a Thread; join waits up to 2 s for the reader to end after its input
        // closed.
        transceiver.join(2000);
        assertFalse("reader thread still running", transceiver.isAlive());
    }

    @Test
    public void readerTakesRepliesSkipsOtherKeysAndResyncs() throws Exception {
        start();
        // Three loose bytes before the first header check that the reader finds the next frame
        // again.
        device.write(new byte[]{0, 1, 2});
        device.write(PacketBuilder.buildPacket(0x4233, 1, 1, new byte[]{5, 5, 5, 5}));
        device.write(PacketBuilder.buildPacket(0x5233, 0, 0, null));
        device.write(PacketBuilder.buildPacket(0x4133, 5, -1, new byte[]{10, 20, 30}));
        // Only the 0x4133 reply is delivered, with its data padded to four bytes; the 0x4233 and
        // 0x5233 packets are dropped.
        assertEquals("4133 5 -1 [10, 20, 30, 0]", received.poll(2, TimeUnit.SECONDS));
        // A short second poll confirms that nothing else was queued.
        assertNull(received.poll(100, TimeUnit.MILLISECONDS));
    }
}
