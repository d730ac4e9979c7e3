/*
 * Pairs a MessageHead with a body and turns the pair into bytes for writing. getBao takes the
 * header's little-endian bytes and appends the body. It then reorders the length and command
 * fields to big-endian, which is the order ManageMessage.getMessage reads. getBao_ff and
 * hexStringToBytes work through hex text instead.
 */
package com.brameria.aigo.ui.zhuangbei.message;

import com.clj.fastble.utils.HexUtil;
import com.brameria.aigo.framework.util.LogUtil;

public class Message {
    private MessageHead mMessageHead;
    private byte[] body;

    public MessageHead getMessageHead() {
        return mMessageHead;
    }

    public void setMessageHead(MessageHead messageHead) {
        mMessageHead = messageHead;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public Message(MessageHead messageHead, byte[] body) {
        this.mMessageHead = messageHead;
        this.body = body;
    }

    public Message(){


    }


    /**
     * Joins getHexString's text with the hex-encoded body, logs it, and decodes it with
     * HexUtil.hexStringToBytes.
     */
    public byte[] getBao_ff() {
        String b = getMessageHead().getHexString() + HexUtil.encodeHexStr(body);
        LogUtil.log("write:"+b);
        byte[] write = HexUtil.hexStringToBytes(b);
        return write;
    }

    public byte[] getBao() {
        byte[] bao = new byte[getMessageHead().getBytes().length + body.length];
        for(int i=0;i<bao.length;i++){
                if(i<getMessageHead().getBytes().length){
                    bao[i] = getMessageHead().getBytes()[i];
                }else{
                    bao[i] = body[i-getMessageHead().getBytes().length];
                }
        }
        String b = HexUtil.encodeHexStr(bao);

        // In the hex text each byte takes two characters, so characters 4 to 8 are the length
        // bytes and 8 to 12 the command bytes. For length 12, getBytes gives "0c00", whose first
        // pair is the low byte.
        String lengthHex = b.substring(4,8);
        String lengthLow = lengthHex.substring(0,2);
        String lengthHigh = lengthHex.substring(2,4);

        String cmdHex = b.substring(8,12);
        String cmdLow = cmdHex.substring(0,2);
        String cmdHigh = cmdHex.substring(2,4);

        // 去掉长度和命令字段，再按字节对调后插回
        b = b.substring(0,4) + b.substring(12);

        StringBuffer stringBuffer = new StringBuffer(b);

        // Inserting the high pair and then the low pair yields "000c". The sequence bytes after
        // them keep getBytes order.
        stringBuffer.insert(4,lengthHigh);

        stringBuffer.insert(6,lengthLow);

        stringBuffer.insert(8,cmdHigh);

        stringBuffer.insert(10,cmdLow);

        String a = stringBuffer.toString();
        byte[] write = hexStringToBytes(a);
        LogUtil.log("write:"+HexUtil.encodeHexStr(write));
        return write;
    }


    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null. A final odd character is dropped, and "0A1b" is
        // upper-cased and becomes {0x0A, 0x1B}.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (HexUtil.charToByte(hexChars[pos]) << 4 | HexUtil.charToByte(hexChars[pos + 1]));
        }
        return d;
    }
}
