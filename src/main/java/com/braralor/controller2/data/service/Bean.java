/*
 * Models one framed UDP message: two START bytes, a command byte, a data byte, a variable payload,
 * two END bytes and a one-byte XOR checksum. Outgoing frames are filled by prepare, which sets the
 * fixed markers and computes the checksum, and are then serialized by getBytes. DataService builds
 * incoming frames through the full constructor and validates them with checkCrc. The checksum
 * covers every byte of the frame except itself.
 */
package com.braralor.controller2.data.service;

public class Bean {
    public static final byte START = (byte) 0xAA; //170
    public static final byte END = (byte) 0x55; //85
    private byte start1;
    private byte start2;
    private byte cmd;
    private byte data;
    private byte[] returnBytes;
    private byte end1;
    private byte end2;
    private byte crc;

    public Bean() {
    }

    public Bean(byte start1, byte start2, byte cmd, byte data, byte[] returnBytes, byte end1, byte end2, byte crc) {
        this.start1 = start1;
        this.start2 = start2;
        this.cmd = cmd;
        this.data = data;
        this.returnBytes = returnBytes;
        this.end1 = end1;
        this.end2 = end2;
        this.crc = crc;
    }

    public byte getStart1() {
        return start1;
    }

    public void setStart1(byte start1) {
        this.start1 = start1;
    }

    public byte getStart2() {
        return start2;
    }

    public void setStart2(byte start2) {
        this.start2 = start2;
    }

    public byte getEnd1() {
        return end1;
    }

    public void setEnd1(byte end1) {
        this.end1 = end1;
    }

    public byte getEnd2() {
        return end2;
    }

    public void setEnd2(byte end2) {
        this.end2 = end2;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    /**
     * Packs the command into the upper seven bits and rw into bit 0, so realCmd 0x10 with rw 1
     * gives 0x21; rw is ORed whole, so any value other than 0 or 1 overwrites command bits.
     */
    public void setCmd(byte realCmd, byte rw) {
        cmd = (byte) ((realCmd << 1) | rw);
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public byte[] getReturnBytes() {
        return returnBytes;
    }

    public void setReturnBytes(byte[] returnBytes) {
        this.returnBytes = returnBytes;
    }

    public byte getCrc() {
        return crc;
    }

    public void setCrc(byte crc) {
        this.crc = crc;
    }

    public void prepare(byte cmd, byte data, byte[] returnBytes) {
        setStart1(START);
        setStart2(START);
        setEnd1(END);
        setEnd2(END);
        setCmd(cmd);
        setData(data);
        setReturnBytes(returnBytes);
        // XOR of the six header and trailer bytes, then folded with each payload byte; the paired
        // markers cancel, so prepare(0x61, 0) with payload {0xFF} gives 0x61 ^ 0xFF = 0x9E.
        crc = (byte) (start1 ^ start2 ^ cmd ^ data ^ end1 ^ end2);
        for (int i = 0; i < returnBytes.length; i++) {
            crc ^= returnBytes[i];
        }
    }

    public void prepare(byte cmd, byte data) {
        prepare(cmd, data, new byte[]{(byte) 0xFF});  //防止returnBytes为null
    }

    public void prepare(byte realCmd, byte rw, byte data, byte[] returnBytes) {
        byte cmd = (byte) ((realCmd << 1) | rw);
        prepare(cmd, data, returnBytes);
    }

    /**
     * Frame length is payload length plus seven: one payload byte yields AA AA cmd data payload 55
     * 55 crc, eight bytes in all, with the payload copied in at offset 4.
     */
    public byte[] getBytes() {
        byte[] ret = new byte[returnBytes.length + 7];
        ret[0] = start1;
        ret[1] = start2;
        ret[2] = cmd;
        ret[3] = data;
        ret[ret.length - 3] = end1;
        ret[ret.length - 2] = end2;
        ret[ret.length - 1] = crc;
        System.arraycopy(returnBytes, 0, ret, 4, returnBytes.length);
        return ret;
    }

    /**
     * Recomputes the checksum exactly as prepare does; a null payload throws inside the try and is
     * reported as a failed check.
     */
    public boolean checkCrc() {
        try {
            byte ret = (byte) (start1 ^ start2 ^ cmd ^ data ^ end1 ^ end2);
            for (int i = 0; i < returnBytes.length; i++) {
                ret = (byte) (returnBytes[i] ^ ret);
            }
            if (ret == crc) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
