/*
 * Turns reader commands into audio sample buffers at 44100 samples per second, two bytes per
 * sample. buildCommand is the entry point. Some commands become a square tone from createTone at
 * cycleFactor × 1000 Hz. The others become a bit frame from encodeFrame, which writes each byte
 * through encodeByte and encodeBit. Either result goes through prependPreamble, which puts a
 * cached lead-in tone in front. legacyDevice is fixed once at class load and the preamble cache is
 * filled on first use, and both lengthen tones and frames.
 */
package com.fenvetix.cswiper;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ToneEncoder
{
    /**
     * Every sample count and bit period below is derived from this rate, and encodeBit snaps bit
     * edges to multiples of SAMPLE_RATE / freq samples.
     */
    static final int SAMPLE_RATE = 44100;
    public static final char[] nullChars = new char[2];
    public static final char[] leadChars = { 255, 0 };
    public static final char[] trailChars = { 0, 255 };
    public static final char[] pilotChars = { 255, 0 };
    public static final byte[] emptyBytes = new byte[0];
    /**
     * Cached lead-in tone: null until prependPreamble first builds it, then reused for every
     * command.
     */
    public static byte[] preamble = null;
    /**
     * Each two-byte array here is one whole sample copied into the buffer. encodeBit writes a one
     * as antiPhaseHead then inPhaseTail and a zero as inPhaseHead then antiPhaseTail, so the bit
     * is carried by which level comes first.
     */
    public static final byte[] antiPhaseTail = { (byte) 251, 0 };
    public static final byte[] inPhaseHead = { 5, 0 };
    public static final byte[] inPhaseTail = { 5, 0 };
    public static final byte[] antiPhaseHead = { (byte) 251, 0 };
    
    public enum PhaseMode
    {
        IN_PHASE,
        ANTI_PHASE
    }

    /**
     * Several constants share code 0x90, so buildCommand tells them apart by constant identity.
     * code is only sent for the frame-encoded commands.
     */
    public enum Command
    {

        GET_FIRMWARE_VERSION(0x00),
        GET_MCU_ID(0x01),
        GET_KSN_BY_COMMAND(0x02),
        ENABLE_SWIPE_WITH_WK(0x07),
        GET_BATTERY_VOLTAGE(0x09),
        GET_KSN(0x90),
        GET_KSN_BLOCKED(0x90),
        ENABLE_SWIPE(0x90),
        PIN_ENTRY(0x90),
        ENABLE_SWIPE_WITH_PIN(0x80);

        public final int code;

        private Command(int code)
        {
            this.code = code;
        }

    }
    
    /**
     * Set only by the static block below, which runs before any method. It lengthens the preamble,
     * the KSN and swipe tones and the frame lead-in.
     */
    public static boolean legacyDevice = false;
    static {
        // Devices that need longer tones
		if (Build.MANUFACTURER.equalsIgnoreCase("HTC") || 
				Build.MANUFACTURER.equalsIgnoreCase("LGE") || 
				Build.MODEL.equalsIgnoreCase("XT882") || 
				Build.MODEL.equalsIgnoreCase("MT870") || 
				Build.MODEL.equalsIgnoreCase("Lenovo A668T") || 
				Build.MODEL.equalsIgnoreCase("GT-S5820")) {
			legacyDevice = true;
		}
    }
    
    /**
     * Writes the low eight bits of what, most significant bit first, as eight consecutive bit
     * periods. It returns the sample index after the last bit so calls can be chained. Example:
     * 0x01 gives seven zero bits and then one one bit.
     */
    public static int encodeByte(byte[] buffer, int start, char what, double freq)
    {
        char mask = (char) (1 << 7);
        int pos = start;
        for (int ii = 0; ii < 8; ii++) {
            if ((what & mask) > 0) {
                pos = encodeBit(buffer, pos, true, freq);
            }
            else {
                pos = encodeBit(buffer, pos, false, freq);
            }
            mask = (char) (mask >> 1);
        }
        
        return pos;
    }
    
    public static int encodeBit(byte[] buffer, int start, boolean isOne, double freq)
    {
        int jj = start;
        // Ends the bit on the next multiple of SAMPLE_RATE / freq after start, so rounding never
        // builds up. At 4000 Hz the period is 11.025 samples: start 0 gives stopAt 11, and start
        // 11 gives 22 (from 22.05). In general, after n bits stopAt is floor((n + 1) × 11.025).
        int stopAt = (int) ((((int) Math.ceil(start * freq / SAMPLE_RATE) + 1) * SAMPLE_RATE) / freq);
        // first half of the bit period uses the head pattern, second half the tail
        int switchPos = Math.round(start + ((stopAt - start) / 2));
        
        while (jj < switchPos) {
            if (isOne) {
                // jj << 1 turns the sample index into a byte offset. buffer must hold at least 2 ×
                // stopAt bytes or arraycopy throws.
                System.arraycopy(antiPhaseHead, 0, buffer, jj << 1, 2);
            }
            else {
                System.arraycopy(inPhaseHead, 0, buffer, jj << 1, 2);
            }
            jj++;
        }
        while (jj < stopAt) {
            if (isOne) {
                System.arraycopy(inPhaseTail, 0, buffer, jj << 1, 2);
            }
            else {
                System.arraycopy(antiPhaseTail, 0, buffer, jj << 1, 2);
            }
            jj++;
        }
        return stopAt;
    }
    
    /**
     * Alternates an all-zero sample with leadChars. The half period is 22.05 / cycleFactor
     * samples, so the tone runs at cycleFactor × 1000 Hz. Example: with cycleFactor 1, samples 0
     * to 11 stay zero because round(11 / 22.05) = 0, and sample 12 switches. The output is 2 ×
     * seconds × 44100 bytes, for example 17640 bytes for 0.2 s.
     */
    public static byte[] createTone(double seconds, int cycleFactor)
    {
        // Zero or negative durations give an empty array, so prependPreamble would return the
        // preamble alone.
        if (seconds <= 0) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            char[] emitSource = nullChars;
            char[] tone = leadChars;
            byte[] emitSourceBytes = new byte[2];
            byte[] toneBytes = new byte[2];
            int samples = (int) (seconds * SAMPLE_RATE);
            for (int ii = 0; ii < 2; ii++) {
                // Narrowing to byte keeps only the low eight bits of each char.
                emitSourceBytes[ii] = (byte) emitSource[ii];
                toneBytes[ii] = (byte) tone[ii];
            }
            double factor = cycleFactor;
            double adjust = SAMPLE_RATE/ 2000.0;
            double period = adjust/ factor;
            for (int kk = 0; kk < samples; kk++) {
                double val = kk / period;
                if ((int) Math.round(val) % 2 == 0) {
                    baos.write(emitSourceBytes);
                }
                else {
                    baos.write(toneBytes);
                }
            }
        }
        catch (Exception e) {
            // ByteArrayOutputStream.write(byte[]) declares IOException. Any failure here yields an
            // empty tone instead of a partial one.
            return new byte[0];
        }
        return baos.toByteArray();
    }
    
    public static byte[] prependPreamble(byte[] tone)
    {
        
        // legacyDevice never changes after class load, so one cached preamble fits every later
        // call. Non-legacy devices get a 0.2 s tone at 1000 Hz (17640 bytes), and legacy devices
        // get 0.3 s.
        byte[] preamble_ = preamble;
        if (preamble_ == null) {
            double length;
            if(legacyDevice) {
                length = 0.3;
            } else {
                length = 0.4/2;
            }
            preamble_ = createTone(length, 1);
            preamble = preamble_;
        }
        
        // The result is the preamble bytes followed directly by tone, with no gap between them.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            baos.write(preamble_);
            baos.write(tone);
        }
        catch (IOException e) {

        }
        return baos.toByteArray();
    }
    
    /**
     * wk chooses the KSN tone and the third char of the frame. pin chooses the swipe and PIN
     * tones. Branches that don't use a flag ignore it.
     */
    public static byte[] buildCommand(Command cmd, boolean wk, boolean pin)
    {
        byte[] tone;
        // Matched by constant and not by code, because GET_KSN, GET_KSN_BLOCKED, ENABLE_SWIPE and
        // PIN_ENTRY all carry 0x90. The KSN tone is 3000 Hz with wk and 2000 Hz without.
        if (cmd == Command.GET_KSN || cmd == Command.GET_KSN_BLOCKED) {
            double length;
            int factor;
            if ( wk ) {
                factor = 3;
            } else {
                factor =2;
            }
            // Legacy devices get a 0.3 s tone, one model among them gets 0.4 s, and all other
            // devices get 0.2 s.
            if(legacyDevice) {
            	if (Build.MODEL.equalsIgnoreCase("XT882")) {
            		length = 0.4;
            	}else{
            		length = 0.3;
            	}
            } else {
                length = 0.2;
            }
            tone = createTone(length, factor);
        }
        else if (cmd == Command.ENABLE_SWIPE) {
        	double length;
            if(legacyDevice) {
            	if (Build.MODEL.equalsIgnoreCase("XT882")) {
            		length = 0.4;
            	}else{
            		length = 0.3;
            	}
            } else {
                length = 0.2;
            }
            // The swipe tone is 9000 Hz with pin and 5000 Hz without. At 9000 Hz a half period is
            // only 2.45 samples.
            tone = createTone(length, pin?9:5);
        }
        else if (cmd == Command.PIN_ENTRY) {
            double length = 0.2;
            // PIN entry always lasts 0.2 s, whatever legacyDevice is. It is 8000 Hz with pin and
            // 7000 Hz without.
            tone = createTone(length, pin?8:7);
        } else if(cmd == Command.GET_BATTERY_VOLTAGE 
        		|| cmd == Command.GET_FIRMWARE_VERSION
        		|| cmd == Command.GET_KSN_BY_COMMAND) {
        	// Four-char frame: the command code, 0x02, a wk flag of 1 or 0, and then 0.
        	char[] cc = { (char)cmd.code, 0x02, (char)(wk?0x01:0), 0x00};
        	tone = encodeFrame(cc, 8000/2.0);
        } else { 
            // GET_MCU_ID, ENABLE_SWIPE_WITH_WK, ENABLE_SWIPE_WITH_PIN and a null cmd end here,
            // with an empty array and no preamble.
            return new byte[0];
        }
            return prependPreamble(tone);
    }
    
    // frames are always encoded at 4000 Hz, whatever freq is passed
    public static byte[] encodeFrame(char[] msg, double freq) {
        // Counts the blocks of 80 zero bytes used as lead-in: 1 normally, 2 on legacy devices and
        // 3 on one legacy model. The first block goes before the start byte, and the rest go after
        // the trailing zero byte.
        int preambleLength;
        if(legacyDevice) {
        	if (Build.MODEL.equalsIgnoreCase("XT882")) {
        		preambleLength = 3;
        	}else{
        		preambleLength = 2;
        	}
        } else {
            preambleLength = 1;
        }
        
        // Size in bits times 11.025 samples per bit, with 8 more bits than are written. For a
        // 4-char message and preambleLength 1 that is 704 bits, 7761 samples and 15522 bytes. The
        // written bits end at 696, which is sample 7673, and the rest stays zero bytes.
        int bufferSize = (int) ((preambleLength * 640 + 8 + 8 + (msg.length + 1) * 8 + 8) * 11.025);
        byte[] buffer = new byte[bufferSize * 2];
        int ii = 0;
        // This call and the loop write 80 zero bytes (640 zero bits), and the byte 1 after them
        // marks where the message starts.
        ii = encodeByte(buffer,ii,(char)0,4000.0);
        for(int jj = 1;jj < 80;jj++) {            
            ii = encodeByte(buffer,ii,(char)0,4000.0);
        }
        ii = encodeByte(buffer,ii,(char)1,4000.0);
        for(int jj = 0; jj < msg.length;jj++) {
            ii = encodeByte(buffer,ii,(char)msg[jj],4000.0);
        }
        // CRC-8 (polynomial 0x07) lookup table
        char crc[] = new char[256];
        crc[1] = (char)7;  
        crc[ 2] = (char)14; 
        crc[ 3] = (char)9; 
        crc[ 4] = (char)28; 
        crc[ 5] = (char)27; 
        crc[ 6] = (char)18; 
        crc[ 7] = (char)21; 
        crc[ 8] = (char)56; 
        crc[ 9] = (char)63; 
        crc[ 10]= (char)54; 
        crc[ 11]= (char)49; 
        crc[ 12]= (char)36; 
        crc[ 13]= (char)35; 
        crc[ 14]= (char)42; 
        crc[ 15]= (char)45; 
        crc[ 16]= (char)112;    
        crc[ 17]= (char)119;    
        crc[ 18]= (char)126;    
        crc[ 19]= (char)121;    
        crc[ 20]= (char)108;    
        crc[ 21]= (char)107;    
        crc[ 22]= (char)98; 
        crc[ 23]= (char)101;    
        crc[ 24]= (char)72; 
        crc[ 25]= (char)79; 
        crc[ 26]= (char)70; 
        crc[ 27]= (char)65; 
        crc[ 28]= (char)84; 
        crc[ 29]= (char)83; 
        crc[ 30]= (char)90; 
        crc[ 31]= (char)93; 
        crc[ 32]= (char)224;    
        crc[ 33]= (char)231;    
        crc[ 34]= (char)238;    
        crc[ 35]= (char)233;    
        crc[ 36]= (char)252;    
        crc[ 37]= (char)251;    
        crc[ 38]= (char)242;    
        crc[ 39]= (char)245;    
        crc[ 40]= (char)216;    
        crc[ 41]= (char)223;    
        crc[ 42]= (char)214;    
        crc[ 43]= (char)209;    
        crc[ 44]= (char)196;    
        crc[ 45]= (char)195;    
        crc[ 46]= (char)202;    
        crc[ 47]= (char)205;    
        crc[ 48]= (char)144;    
        crc[ 49]= (char)151;    
        crc[ 50]= (char)158;    
        crc[ 51]= (char)153;    
        crc[ 52]= (char)140;    
        crc[ 53]= (char)139;    
        crc[ 54]= (char)130;    
        crc[ 55]= (char)133;    
        crc[ 56]= (char)168;    
        crc[ 57]= (char)175;    
        crc[ 58]= (char)166;    
        crc[ 59]= (char)161;    
        crc[ 60]= (char)180;    
        crc[ 61]= (char)179;    
        crc[ 62]= (char)186;    
        crc[ 63]= (char)189;    
        crc[ 64]= (char)199;    
        crc[ 65]= (char)192;    
        crc[ 66]= (char)201;    
        crc[ 67]= (char)206;    
        crc[ 68]= (char)219;    
        crc[ 69]= (char)220;    
        crc[ 70]= (char)213;    
        crc[ 71]= (char)210;    
        crc[ 72]= (char)255;    
        crc[ 73]= (char)248;    
        crc[ 74]= (char)241;    
        crc[ 75]= (char)246;    
        crc[ 76]= (char)227;    
        crc[ 77]= (char)228;    
        crc[ 78]= (char)237;    
        crc[ 79]= (char)234;    
        crc[ 80]= (char)183;    
        crc[ 81]= (char)176;    
        crc[ 82]= (char)185;    
        crc[ 83]= (char)190;    
        crc[ 84]= (char)171;    
        crc[ 85]= (char)172;    
        crc[ 86]= (char)165;    
        crc[ 87]= (char)162;    
        crc[ 88]= (char)143;    
        crc[ 89]= (char)136;    
        crc[ 90]= (char)129;    
        crc[ 91]= (char)134;    
        crc[ 92]= (char)147;    
        crc[ 93]= (char)148;    
        crc[ 94]= (char)157;    
        crc[ 95]= (char)154;    
        crc[ 96]= (char)39; 
        crc[ 97]= (char)32; 
        crc[ 98]= (char)41; 
        crc[ 99]= (char)46; 
        crc[100]= (char)59; 
        crc[101]= (char)60; 
        crc[102]= (char)53; 
        crc[103]= (char)50; 
        crc[104]= (char)31; 
        crc[105]= (char)24; 
        crc[106]= (char)17; 
        crc[107]= (char)22; 
        crc[108]= (char)3;  
        crc[109]= (char)4;  
        crc[110]= (char)13; 
        crc[111]= (char)10; 
        crc[112]= (char)87; 
        crc[113]= (char)80; 
        crc[114]= (char)89; 
        crc[115]= (char)94; 
        crc[116]= (char)75; 
        crc[117]= (char)76; 
        crc[118]= (char)69; 
        crc[119]= (char)66; 
        crc[120]= (char)111;    
        crc[121]= (char)104;    
        crc[122]= (char)97; 
        crc[123]= (char)102;    
        crc[124]= (char)115;    
        crc[125]= (char)116;    
        crc[126]= (char)125;    
        crc[127]= (char)122;    
        crc[128]= (char)137;    
        crc[129]= (char)142;    
        crc[130]= (char)135;    
        crc[131]= (char)128;    
        crc[132]= (char)149;    
        crc[133]= (char)146;    
        crc[134]= (char)155;    
        crc[135]= (char)156;    
        crc[136]= (char)177;    
        crc[137]= (char)182;    
        crc[138]= (char)191;    
        crc[139]= (char)184;    
        crc[140]= (char)173;    
        crc[141]= (char)170;    
        crc[142]= (char)163;    
        crc[143]= (char)164;    
        crc[144]= (char)249;    
        crc[145]= (char)254;    
        crc[146]= (char)247;    
        crc[147]= (char)240;    
        crc[148]= (char)229;    
        crc[149]= (char)226;    
        crc[150]= (char)235;    
        crc[151]= (char)236;    
        crc[152]= (char)193;    
        crc[153]= (char)198;    
        crc[154]= (char)207;    
        crc[155]= (char)200;    
        crc[156]= (char)221;    
        crc[157]= (char)218;    
        crc[158]= (char)211;    
        crc[159]= (char)212;    
        crc[160]= (char)105;    
        crc[161]= (char)110;    
        crc[162]= (char)103;    
        crc[163]= (char)96; 
        crc[164]= (char)117;    
        crc[165]= (char)114;    
        crc[166]= (char)123;    
        crc[167]= (char)124;    
        crc[168]= (char)81; 
        crc[169]= (char)86; 
        crc[170]= (char)95; 
        crc[171]= (char)88; 
        crc[172]= (char)77; 
        crc[173]= (char)74; 
        crc[174]= (char)67; 
        crc[175]= (char)68; 
        crc[176]= (char)25; 
        crc[177]= (char)30; 
        crc[178]= (char)23; 
        crc[179]= (char)16; 
        crc[180]= (char)5;  
        crc[181]= (char)2;  
        crc[182]= (char)11; 
        crc[183]= (char)12; 
        crc[184]= (char)33; 
        crc[185]= (char)38; 
        crc[186]= (char)47; 
        crc[187]= (char)40; 
        crc[188]= (char)61; 
        crc[189]= (char)58; 
        crc[190]= (char)51; 
        crc[191]= (char)52; 
        crc[192]= (char)78; 
        crc[193]= (char)73; 
        crc[194]= (char)64; 
        crc[195]= (char)71; 
        crc[196]= (char)82; 
        crc[197]= (char)85; 
        crc[198]= (char)92; 
        crc[199]= (char)91; 
        crc[200]= (char)118;    
        crc[201]= (char)113;    
        crc[202]= (char)120;    
        crc[203]= (char)127;    
        crc[204]= (char)106;    
        crc[205]= (char)109;    
        crc[206]= (char)100;    
        crc[207]= (char)99; 
        crc[208]= (char)62; 
        crc[209]= (char)57; 
        crc[210]= (char)48; 
        crc[211]= (char)55; 
        crc[212]= (char)34; 
        crc[213]= (char)37; 
        crc[214]= (char)44; 
        crc[215]= (char)43; 
        crc[216]= (char)6;  
        crc[217]= (char)1;  
        crc[218]= (char)8;  
        crc[219]= (char)15; 
        crc[220]= (char)26; 
        crc[221]= (char)29; 
        crc[222]= (char)20; 
        crc[223]= (char)19; 
        crc[224]= (char)174;    
        crc[225]= (char)169;    
        crc[226]= (char)160;    
        crc[227]= (char)167;    
        crc[228]= (char)178;    
        crc[229]= (char)181;    
        crc[230]= (char)188;    
        crc[231]= (char)187;    
        crc[232]= (char)150;    
        crc[233]= (char)145;    
        crc[234]= (char)152;    
        crc[235]= (char)159;    
        crc[236]= (char)138;    
        crc[237]= (char)141;    
        crc[238]= (char)132;    
        crc[239]= (char)131;    
        crc[240]= (char)222;    
        crc[241]= (char)217;    
        crc[242]= (char)208;    
        crc[243]= (char)215;    
        crc[244]= (char)194;    
        crc[245]= (char)197;    
        crc[246]= (char)204;    
        crc[247]= (char)203;    
        crc[248]= (char)230;    
        crc[249]= (char)225;    
        crc[250]= (char)232;    
        crc[251]= (char)239;    
        crc[252]= (char)250;    
        crc[253]= (char)253;    
        crc[254]= (char)244;    
        crc[255]= (char)243;
        char checksum = 0;
        for(int jj = 0; jj < msg.length;jj++) {
            // Starts at 0, XORs in each message char and looks the result up in crc. Each msg char
            // must be below 256 or the index leaves the table. The sum covers only msg, not the
            // lead-in or the start byte.
            checksum = crc[(char) ((char)checksum ^ (char) msg[jj])];
        }
        // The checksum byte follows the message, and then one zero byte follows it.
        ii = encodeByte(buffer,ii,(char)checksum,4000.0);
        ii = encodeByte(buffer,ii,(char)0,4000.0);
        // Writes the remaining lead-in blocks after the frame. With preambleLength 1 this loop
        // does nothing.
        for(int jj = 0;jj < preambleLength - 1;jj++) {
            for(int oo = 0;oo < 80;oo++) {            
                ii = encodeByte(buffer,ii,(char)0,4000.0);
            }
        }
        // Returns the whole buffer, including the unwritten zero tail.
        return buffer;
    }
}
