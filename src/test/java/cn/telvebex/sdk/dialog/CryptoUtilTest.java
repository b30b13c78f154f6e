package cn.telvebex.sdk.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void cbcHexRoundTrip() throws Exception {
        String xml = "<ChargeInfo><a>1</a></ChargeInfo>";
        String hex = CryptoUtil.encryptToHex(xml);
        assertEquals(xml, new String(CryptoUtil.decryptFromHex(hex)));
    }

    @Test
    public void ecbHexRoundTrip() {
        String xml = "<ConfigExtend/>";
        String hex = CryptoUtil.encryptBytesToHex(xml.getBytes());
        assertEquals(xml, CryptoUtil.decryptToString(CryptoUtil.hexToBytes(hex)));
    }
}
