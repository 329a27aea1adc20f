/*
 * Opens the doctor's clinic QR code from blood-pressure management, saves it, and decodes the
 * saved picture with ZXing. The decoded text must be the registration link built on the test
 * server's port.
 */
package com.hospital.cloudbutler.patient;

import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.MyQRcodeActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** My clinic QR code for patients to scan. Real pictures: the saved file is a PNG that MediaStore reads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends PatientTestBase {

    @Test
    public void qrCodeOfTheDoctorIsShownAndSavedToPictures() throws Exception {
        PatientActivity a = records();
        click(a, R.id.ll_my_ercode);
        MyQRcodeActivity qr = follow(MyQRcodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_patient_pic);
        // The picture is set once the code has been made, so the wait is on the drawable.
        Idle.until("the QR code", () -> image.getDrawable() != null);

        click(qr, R.id.btn_down_qrcode);
        // The image is saved under Pictures in external storage with this file name, and the toast
        // names the full path.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), "code.jpg");
        assertEquals("保存图片成功" + saved.getAbsolutePath(), lastToast());
        BufferedImage b = ImageIO.read(saved);
        // getRGB returns one packed ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
        // Native graphics mode gives the saved picture real pixels, which the reader needs to find
        // the code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1:" + server.httpPort() + "/page/register?clinicId=c1001&doctorId=u2001", text);
    }
}
