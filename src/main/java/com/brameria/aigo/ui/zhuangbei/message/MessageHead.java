/*
 * Holds the five header fields and renders them either as eight bytes or as text. Message.getBao
 * uses getBytes, and Message.getBao_ff uses getHexString.
 */
package com.brameria.aigo.ui.zhuangbei.message;

public class MessageHead {
    private char bMagicNumber;
    private char bVer;
    private short nLength;
    private short nCmdId;
    private short nSeq;

    public char getbMagicNumber() {
        return bMagicNumber;
    }

    public void setbMagicNumber(char bMagicNumber) {
        this.bMagicNumber = bMagicNumber;
    }

    public char getbVer() {
        return bVer;
    }

    public void setbVer(char bVer) {
        this.bVer = bVer;
    }

    public short getnLength() {
        return nLength;
    }

    public void setnLength(short nLength) {
        this.nLength = nLength;
    }

    public short getnCmdId() {
        return nCmdId;
    }

    public void setnCmdId(short nCmdId) {
        this.nCmdId = nCmdId;
    }

    public short getnSeq() {
        return nSeq;
    }

    public void setnSeq(short nSeq) {
        this.nSeq = nSeq;
    }

    public MessageHead(){}

    public MessageHead(char bMagicNumber,char bVer,short nLength,short nCmdId,short nSeq){
        this.bMagicNumber = bMagicNumber;
        this.bVer = bVer;
        this.nLength = nLength;
        this.nCmdId = nCmdId;
        this.nSeq = nSeq;
    }

    /**
     * Appends the magic value three times and then the version, as characters rather than hex
     * digits. Length, command and sequence follow as unpadded hex, so length 12 adds "c". A
     * negative short is sign-extended and adds eight digits.
     */
    public String getHexString(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getbMagicNumber())
                .append(getbMagicNumber())
                .append(getbMagicNumber())
                .append(getbVer())
                .append(Integer.toHexString(getnLength()))
                .append(Integer.toHexString(getnCmdId()))
                .append(Integer.toHexString(getnSeq()));
        return stringBuilder.toString();
    }

    /**
     * Byte 0 holds the magic value and byte 1 the version, each cut to its low 8 bits.
     */
    public byte[] getBytes(){
        byte[] head = new byte[8];
        head[0] = (byte) getbMagicNumber();
        head[1] = (byte) getbVer();

        int length = getnLength();
        // Each loop writes the low byte first, so length 12 becomes 0C 00 at offsets 2 and 3. The
        // mask gives two's-complement bytes for negative shorts.
        for(int j=2;j<=3;j++){
            head[j] = (byte) (length & 0xFF);
            length >>= 8;
        }

        int cmdId = getnCmdId();
        for(int j=4;j<=5;j++){
            head[j] = (byte) (cmdId & 0xFF);
            cmdId >>= 8;
        }

        int seq = getnSeq();
        for(int j=6;j<=7;j++){
            head[j] = (byte) (seq & 0xFF);
            seq >>= 8;
        }
        return head;
    }
}
