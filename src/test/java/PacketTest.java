/*
 * Checks Packet parsing of raw wire bytes into kind, command, table index, param, length and
 * offset, and checks that the compact form from toBytes reads back through parseCompact to the
 * same fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PacketTest
{
    /**
     * Each int is cast to a byte, so values such as 0x95 or -3 land as signed bytes, as on the
     * wire.
     */
    private static Packet parsed(int... bytes)
    {
        byte[] buff = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            buff[i] = (byte)bytes[i];
        }
        Packet packet = new Packet();
        packet.parse(buff);
        return packet;
    }

    private static void assertPacket(Packet packet, int kind, int command, int tableIndex, int param,
        int length, int offset)
    {
        assertEquals(kind, packet.kind);
        assertEquals(command, packet.command);
        assertEquals(tableIndex, packet.tableIndex);
        assertEquals(param, packet.param);
        assertEquals(length, packet.length);
        assertEquals(offset, packet.offset);
    }

    @Test
    public void parsesAWireCommandOfEachKind()
    {
        assertPacket(parsed(3, 10, 20), 0, 3, 0, 100, 4, 0);
        // In these expectations the offset is always 19 times (table index + 1), as 0x20 gives
        // index 4 and offset 95, while kind 0 has offset 0.
        assertPacket(parsed(0x32, 0, 0), 1, 7, 0, 100, 4 + RateTable.typeData[0][1], 19);
        assertPacket(parsed(0x33, 0, 0), 1, 7, 5, 100, 4 + RateTable.typeData[5][1], 19 * 6);
        assertPacket(parsed(0x34, 0, 0), 1, 7, 1, 100, 4 + RateTable.typeData[1][1], 19 * 2);
        assertPacket(parsed(0x20, 0, 0), 1, 7, 4, 100, 4 + RateTable.typeData[4][1], 19 * 5);
        // With index 8 the length stays 4, since row 8 of the table adds nothing.
        assertPacket(parsed(0x64, 1, 2), 2, 8, 8, 1, 4, 19 * 9);
        // A fourth byte is read as the param, 7 here.
        assertPacket(parsed(0x66, 1, 2, 7), 2, 10, 10, 7, 4, 19 * 11);
    }

    @Test
    public void compactFormReadsBackTheParsedPacket()
    {
        // The negative bytes check that sign survives the round trip.
        Packet[] packets = { parsed(5, -3, 40), parsed(0x33, 9, -8), parsed(0x65, 1, 2) };
        for (Packet packet : packets)
        {
            Packet back = new Packet();
            back.parseCompact(packet.toBytes(), 0);
            assertArrayEquals(packet.toBytes(), back.toBytes());
            assertEquals(packet.kind, back.kind);
            assertEquals(packet.tableIndex, back.tableIndex);
            assertEquals(packet.length, back.length);
            assertEquals(packet.offset, back.offset);
        }
    }

    @Test
    public void compactHighNibblesReadAsZeroToFifteen()
    {
        Packet packet = new Packet();
        // 0xF3, 0x82 and 0x95 are negative as Java bytes, yet their high nibbles must come back as
        // 15, 8 and 9, not as negative numbers.
        packet.parseCompact(new byte[] { 7, 0, 0, 0, 0, (byte)0xF3, (byte)0x82, (byte)0x95 }, 0);
        assertEquals(15, packet.lengthHigh);
        assertEquals(8, packet.indexHigh);
        assertEquals(9, packet.extraA);
        assertEquals(2, packet.tableIndex);
        // Length is 4 + 1 + row 2's extra of 1, which is 6.
        assertEquals(4 + 1 + RateTable.typeData[2][1], packet.length);
    }
}
