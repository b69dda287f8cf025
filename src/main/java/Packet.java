/**
 * Holds one decoded command record with its parameters, packed nibble fields, kind and table
 * index. parseAt decodes a short raw form in which the command byte picks the kind and table
 * index, while parseCompact and toBytes read and write an eight-byte layout. Both parsers end with
 * computeOffset, which derives offset from kind and tableIndex.
 */
public class Packet
{
    public static final int DEFAULT_PARAM = 100;
    public static final int DEFAULT_LENGTH = 4;

    public byte command;
    public byte paramA;
    public byte param;
    public int paramB;
    public int paramC;

    public byte flagA = 0;
    public byte lengthHigh = 0;
    public byte tableIndex = 0;
    public byte indexHigh = 0;
    public byte extraA = 0;
    public byte extraB = 0;
    public byte extraC = 0;
    public byte kind;

    public int offset = 0;
    public byte flag;

    public byte length;

    public void parse(byte[] buff)
    {
    	parseAt(buff, 0);
    }

    public void parseAt(byte[] buff, int idx)
    {
    	param = DEFAULT_PARAM;
    	flagA = 0;
    	length = DEFAULT_LENGTH;    	
        // Sign-extended: a byte of 0xFF gives paramB -1, not 255.
        paramB = buff[idx + 1];
        paramC = buff[idx + 2];
        paramA = 0;
        lengthHigh = 3;
        indexHigh = 0;
        extraC = 0;
        extraB = 0;
        extraA = 0;
        flag = 0;

        command = buff[idx];

        // Bytes are signed, so commands of 0x80 and above are negative and fall through to the
        // last branch.
        if( command > 0 && command < 6 )
        {
            kind = 0;
            tableIndex = 0;
        }
        else if( command == 0x64 ||
                 command == 0x65 ||
                 command == 0x66 )
        {
        	if (command == 0x66)
        	{
        		// Only 0x66 reads a fourth byte; 0x64 and 0x65 set param to 1.
        		param = buff[idx + 3];
        	}
        	else
        	{
        		param = 1;
        	}
            kind = 2;
            // maps 100..102 to 8..10
            command -= 92;
            tableIndex = command;
            flagA = 1;
        }
        else
        {
            kind = 1;
            if( command == 0x32 )
            {
                tableIndex = 0;
            }
            else if( command == 0x33 )
            {
                tableIndex = 5;
            }
            else if( command == 0x34 )
            {
                tableIndex = 1;
            }
            else
            {
                tableIndex = 4;
            }
            if(extraC == 1)
            {
                length++;
            }
            // E.g. 0x33 gives tableIndex 5, so length is 4 plus typeData[5][1], and command is
            // rewritten to 7.
            length += RateTable.typeData[tableIndex][1];
            command = 7;
        }

        computeOffset();
    }

    /**
     * Reads eight bytes in the toBytes layout.
     */
    public void parseCompact(byte[] buff, int idx)
    {
    	command = buff[idx];
        paramA = buff[idx + 1];
        param = buff[idx + 2];
        paramB = buff[idx + 3];
        paramC = buff[idx + 4];

        flagA = (byte)(buff[idx + 5] & 15);
        // Shifting the signed byte sign-extends it, so the mask keeps just bits 4-7.
        lengthHigh = (byte)((buff[idx + 5] >> 4) & 15);

        tableIndex = (byte)(buff[idx + 6] & 15);
        indexHigh = (byte)((buff[idx + 6] >> 4) & 15);

        extraA = (byte)((buff[idx + 7] >> 4) & 15);
        extraB = (byte)((buff[idx + 7] >> 2) & 3);
        // Byte 7 splits into extraA (bits 4-7), extraB (bits 2-3) and extraC (bits 0-1).
        extraC = (byte)(buff[idx + 7] & 3);

        length = DEFAULT_LENGTH;
        if(extraC == 1)
        {
            length++;
        }
        // Uses the packed tableIndex before the kind 2 branch below replaces it with the command.
        length += RateTable.typeData[tableIndex][1];

        if(command < 7)
        {
            kind = 0;
        }
        else if(command == 7)
        {
            kind = 1;
        }
        else
        {
            kind = 2;
            tableIndex = command;
        }

        flag = 0;

        computeOffset();
    }

    public byte[] toBytes()
    {
    	byte[] buff = new byte[8];
        buff[0] = command;
        buff[1] = paramA;
        buff[2] = param;
        buff[3] = (byte)paramB;
        buff[4] = (byte)paramC;
        // Inverse of the nibble split in parseCompact, as long as each field fits in four bits.
        buff[5] = (byte)(flagA + (lengthHigh << 4));
        buff[6] = (byte)(tableIndex + (indexHigh << 4));
        buff[7] = (byte)(extraC + (extraB << 2) + (extraA << 4));
        return buff;
    }

    public void computeOffset()
    {
    	// Scales the record index by 19, e.g. an index of 3 gives offset 57.
    	offset = 19 * RateTable.recordIndex(kind, tableIndex);
    }
}
