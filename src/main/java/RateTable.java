/**
 * Holds a 16-row length table, indexed by the 4-bit table index, whose second column PacketTest
 * adds to the base packet length of 4, and maps a packet kind and table index to a record number
 * (kind 1, index 5 gives record 6). Constructing it sets the shared MIDMain.ready flag.
 */
public class RateTable
{
    /**
     * One row per 4-bit table index: {type, extra length}. Rows 0 and 8..10 add no length.
     */
    public static final byte[][] typeData =
    {
        { 0, 0 }, { 1, 2 }, { 2, 1 }, { 3, 3 },
        { 4, 2 }, { 5, 4 }, { 6, 1 }, { 7, 2 },
        { 8, 0 }, { 9, 0 }, { 10, 0 }, { 11, 1 },
        { 12, 2 }, { 13, 3 }, { 14, 1 }, { 15, 2 }
    };

    public RateTable()
    {
        MIDMain.ready = true;
    }

    /**
     * Kind 0 has record 0; kinds 1 and 2 follow by table index.
     */
    public static int recordIndex(int kind, int tableIndex)
    {
        if (kind == 0)
        {
            return 0;
        }
        return tableIndex + 1;
    }
}
