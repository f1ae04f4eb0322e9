/*
 * Confirm button for the certification step: the card number from getCard is checked with
 * CommonUtil.checkCardNumber, then the typed SMS code with checkSixDigitCode, and only when both
 * checks return an empty string does CardActivity open for result with the number, code and card
 * as extras. Each failed check shows its message in an alert with
 * INPUT_ERROR_CODE and stops there.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ConfirmClickListener implements View.OnClickListener {
    private CertificationActivity activity;

    public ConfirmClickListener(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        String cardNumber = CertificationActivity.getCard(activity);
        String error1 = CommonUtil.checkCardNumber(cardNumber);
        // An empty string means the check passed; any other text is the message shown to the user.
        if (!error1.equals("")) {
            activity.showAlert(error1, UiConstants.INPUT_ERROR_CODE);
        } else {
            String code_ = CertificationActivity.getSendCodeItem(activity).getText().toString();
            String error2 = CommonUtil.checkSixDigitCode(code_);
            if (!error2.equals("")) {
                activity.showAlert(error2, UiConstants.INPUT_ERROR_CODE);
            } else {
                Intent intent = new Intent(activity, CardActivity.class);
                intent.putExtra(UserSession.EXTRA_CARD_NUMBER, cardNumber);
                intent.putExtra(UserSession.EXTRA_VERIFY_CODE, code_);
                intent.putExtra(UserSession.EXTRA_CARD, CertificationActivity.getCard(activity));
                // 4369 is the request code CertificationActivity must match in onActivityResult to
                // handle CardActivity's result.
                activity.startActivityForResult(intent, 4369);
            }
        }
    }

    /*
     * Click handler that opens the bind screen's validity picker, plus a static helper that reads the
     * signing certificates of the app's own package file. The helper finds this package among the
     * installed ones and opens its APK as a jar. It reads the manifest entry to the end, then joins
     * the Base64 text of the signature bytes of every X.509 certificate on that entry.
     */
    public static final class ValidityClickListener implements ViewClickCallback
    {
      private BankCardBindActivity activity;

      public ValidityClickListener(BankCardBindActivity bindActivity)
      {
        this.activity = bindActivity;
      }

      public static String getAppSignature(Context context)
      {
        String signature;
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0))
        {
          String sourceDir = packageInfo.applicationInfo.sourceDir;
          // Every other package is skipped. The first match always returns, so the loop never looks
          // past this package.
          if (!packageInfo.packageName.equals(context.getPackageName()))
            continue;
          try
          {
            JarFile jarFile = new JarFile(sourceDir);
            JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            byte[] buffer = new byte[8192];
            signature = null;
            try
            {
              InputStream inputStream = jarFile.getInputStream(jarEntry);
              // the entry has to be read to the end before its certificates are available
              while (inputStream.read(buffer, 0, buffer.length) != -1)
              {
              }
              inputStream.close();
              Certificate[] certificates = jarEntry.getCertificates();
              // A null or empty certificate array gives a null result instead of an empty string.
              if ((certificates != null) && (certificates.length > 0))
              {
                int length = certificates.length;
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < length; i++)
                {
                  Certificate certificate = certificates[i];
                  // Certificates of other types add nothing. With two X.509 certificates, the result
                  // is both encodings joined in order with no separator.
                  if ("X.509".equalsIgnoreCase(certificate.getType()))
                    stringBuffer.append(Base64.encode(((X509Certificate)certificate).getSignature()));
                }
                return stringBuffer.toString();
              }
              signature = null;
            }
            catch (IOException ioException)
            {
            }
            finally
            {
              jarFile.close();
            }
          }
          catch (Exception exception)
          {
            // Any failure, including opening the jar, is printed and gives null. An IOException while
            // reading also ends in null.
            exception.printStackTrace();
            signature = null;
          }
          return signature;
        }
        // Reached only when the app's own package is not in the installed list.
        signature = null;
        return signature;
      }

      @Override
      public final void onClick(View view)
      {
        BankCardBindActivity.showBindCardDialog(this.activity);
      }
    }
}
