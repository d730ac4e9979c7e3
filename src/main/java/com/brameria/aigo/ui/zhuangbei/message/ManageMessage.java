/*
 * Builds and parses framed messages made of an 8-byte header followed by a body. setMessage fills
 * a MessageHead for an outgoing body. getMessage reads a header from raw bytes and cuts out the
 * body that the header announces.
 */
package com.brameria.aigo.ui.zhuangbei.message;

public class ManageMessage {

    //设置数据
    public static Message setMessage(int cmd,byte[] body){
        MessageHead messageHead = new MessageHead();
        Message message = new Message(messageHead, body);
        messageHead.setbMagicNumber((char) 254);
        messageHead.setbVer((char) 0x01);
        // The length counts the 8 header bytes too, so a 4-byte body gives 12.
        messageHead.setnLength((short) (body.length + 8));
        messageHead.setnCmdId((short) cmd);
        messageHead.setnSeq((short) 0x00);
        message.setMessageHead(messageHead);
        message.setBody(body);
        return message;
    }

    //获取数据
    public static Message getMessage(byte[] body){
        MessageHead messageHead = new MessageHead();
        Message message = new Message(messageHead, body);

        if (body == null || body.length < 8) {
            throw new IllegalArgumentException("message shorter than header");
        }
        byte[] head = new byte[8];
        System.arraycopy(body, 0, head, 0, 8);
        messageHead.setbMagicNumber((char) head[0]);
        messageHead.setbVer((char) head[1]);
        // Header fields are read big-endian: bytes 00 0C at offsets 2 and 3 give length 12, which
        // leaves a 4-byte body.
        int length = ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
        if (length < 8 || length > body.length) {
            throw new IllegalArgumentException("invalid message length: " + length);
        }
        messageHead.setnLength((short) length);
        messageHead.setnCmdId((short) (((head[4] & 0xFF) << 8) | (head[5] & 0xFF)));
        messageHead.setnSeq((short) (((head[6] & 0xFF) << 8) | (head[7] & 0xFF)));
        message.setMessageHead(messageHead);
        // Bytes past the announced length are ignored.
        byte[] bo = new byte[length - 8];
        System.arraycopy(body, 8, bo, 0, length - 8);
        message.setBody(bo);

        return message;
    }
}
