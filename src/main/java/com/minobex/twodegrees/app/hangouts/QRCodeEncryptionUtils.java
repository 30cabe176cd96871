/*
 * Builds the text for a hangout QR code: a JSON object holding the hangout id, start and end, the
 * user's chat id and mail id, and a platform tag, which is then encrypted with EncryptUtil.
 * getEncryptedQRCode is the only public entry, and it falls back to the unencrypted JSON when
 * encryption throws.
 */
package com.minobex.twodegrees.app.hangouts;

import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.EncryptUtil;
import com.minobex.twodegrees.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeEncryptionUtils {


    private String getQRCodeData(Hangout hangout, UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        // A null hangout yields "{}", since no fields are added.
        if (hangout != null) {
            try {
                jsonObject.put("hid", hangout.getId());
                jsonObject.put("cid", userInfo.getUserChatId());
                jsonObject.put("eid", userInfo.getMailId());
                jsonObject.put("type", "ANDROID");
                jsonObject.put("from", hangout.getStart());
                jsonObject.put("till", hangout.getEnd());
            } catch (JSONException e) {
                e.printStackTrace();
                // On a JSON error, the hangout's name stands in for the payload.
                return hangout.getName();
            }

        }

        LogUtil.info("Messageis : " + jsonObject.toString());
        return jsonObject.toString();
    }

    public String getEncryptedQRCode(Hangout hangout, UserInfo userInfo) {


        String qrCode = "";

        try {
            qrCode = encrypt(getQRCodeData(hangout, userInfo), "twodegrees");
        } catch (Exception e) {
            e.printStackTrace();
            // Rebuilds the plain JSON rather than reusing the first result, so the fallback is
            // readable but not encrypted.
            qrCode = getQRCodeData(hangout, userInfo);
        }
        return qrCode;
    }

    private String encrypt(String toBeEncrypted, String key) throws Exception {
        String encryptedMsg = new EncryptUtil().encryptSimple(toBeEncrypted, key, "7539514268248695");
        LogUtil.info("Encrypted Message : " + encryptedMsg);
        // The decrypted text is only logged, but an exception from decryption still propagates and
        // sends the caller down its fallback path.
        decrypt(encryptedMsg, "twodegrees");
        return encryptedMsg;
    }

    private String decrypt(String encryptedMsg, String key) throws Exception {
        String decrptedMsg = new EncryptUtil().decryptSimple(encryptedMsg, key, "7539514268248695");
        LogUtil.info("Decrypted Message : " + decrptedMsg);
        return decrptedMsg;
    }


}
