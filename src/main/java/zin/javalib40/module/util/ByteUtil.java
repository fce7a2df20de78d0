package zin.javalib40.module.util;

/**
 *  바이트 다루는 class 멤버 메소드들은 보통 특별한 포멧(엔디안) 사용한다.
 */
public class ByteUtil {
    /**
     *  2byte short 값을 빅 엔디안으로 byte 형식으로 배열에 세팅해준다.
     *  (set 메소드)
     *
     *  @param      int     src
     *                  2byte short값
     *  @param      byte[]  dest
     *                  해당 short 값을 세팅할 바이트 배열 객체
     *  @param      int     offset
     *  @return             bye배열에 대한 레퍼런스를 리턴한다.
     */
    public static byte[] setShort(int  src, byte[] dest, int offset) {
        // Stores the low 16 bits big-endian: 0x1234 at offset 0 gives dest[0]=0x12 and
        // dest[1]=0x34. offset+1 must lie inside dest.
        dest[offset + 1] = (byte) (src & 0xff);
        dest[offset]     = (byte) (src >>> 8 & 0xff);
        return dest;
    }
    /**
     *  바이트 배열로부터 입력받은 오프셋 위치에서 2byte 크기의 short 값을 빅 엔디안 방식으로 추출한다.
     *  (parse 메소드)
     *
     *  @param      src     byte[]
     *  @param      offset  int
     *  @return             int
     */
    public static int parseShort(byte[] src, int offset) {
        // Masking with 0xff stops sign extension, so the result is always 0..65535. Bytes 0xFF
        // 0xFE give 65534, not -2.
        return (src[offset] & 0xff) << 8 | src[offset + 1] & 0xff;
    }
}
