/*
 * Builds the two 8-byte blocks that encryptPinBlock combines into the encrypted PIN. As a click
 * callback it opens the Util1 input activity for the ID-number field with a 6-character limit
 * under request code 10.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.util.Util1;

public class PinInputListener implements ViewClickCallback
{
  private BankCardBindActivity activity;
  
  public PinInputListener(BankCardBindActivity activity)
  {
    this.activity = activity;
  }
  public PinInputListener(){
  }

  // 账号块：前两字节为0，其后为从倒数第13位起的12位数字
  public static byte[] toAccountBlock(String paramString)
  {
    int i = paramString.length();
    byte[] arrayOfByte = new byte[8];
    // Starts 13 characters from the end and reads six two-character pairs, so the last character
    // is skipped: "1234567890123" gives 00 00 12 34 56 78 90 12.
    int j = i - 13;
    int k = 0;
    try {
      arrayOfByte[0] = 0;
      arrayOfByte[1] = 0;
      k = 2;
      while (true) {
        if (k >= 8)
          break;
        String str = paramString.substring(j, j + 2);
        // Pairs are parsed as hex, so each decimal digit packs into one nibble. A shorter input or
        // a non-hex pair throws, and any bytes not yet written stay zero.
        int l = Integer.parseInt(str, 16);
        byte i1 = (byte)l;
        arrayOfByte[k] = i1;
        j += 2;
        ++k;
      }
    }
    catch (Exception localException)
    {
    }
    return arrayOfByte;
  }

  // PIN块：首字节为密码长度，其后为密码数字，奇数位时末位补F，剩余字节填0xFF
  public static byte[] toPinBlock(String password)
  {
    int i = password.length();
    byte[] arrayOfByte = new byte[8];
    try
    {
      // Byte 0 is the PIN length itself.
      arrayOfByte[0] = (byte)Integer.parseInt(new Integer(i).toString(), 10);
      int k;
      int j;
      // Even length: "123456" gives 06 12 34 56 FF FF FF FF, and 14 digits fill all seven bytes
      // with no padding.
      if (i % 2 == 0) {
        k = 1;
        for (j = 0; j < i; j += 2) {
          String str = password.substring(j, j + 2);
          arrayOfByte[k] = (byte)Integer.parseInt(str, 16);
          if (j == i - 2 && k < 7) {
            for (int i2 = k + 1; i2 < 8; ++i2) {
              arrayOfByte[i2] = -1;
            }
          }
          ++k;
        }
        return arrayOfByte;
      }
      // Odd length: the last digit is paired with F, so "12345" gives 05 12 34 5F FF FF FF FF. A
      // single digit leaves bytes 1-7 zero.
      k = 1;
      for (j = 0; j < i - 1; j += 2) {
        String str = password.substring(j, j + 2);
        arrayOfByte[k] = (byte)Integer.parseInt(str, 16);
        if (j == i - 3) {
          String str2 = password.substring(i - 1);
          str2 = str2 + "F";
          arrayOfByte[(k + 1)] = (byte)Integer.parseInt(str2, 16);
          if (k + 1 < 7) {
            for (int i5 = k + 2; i5 < 8; ++i5) {
              arrayOfByte[i5] = -1;
            }
          }
        }
        ++k;
      }
    }
    catch (Exception localException)
    {
    }
    return arrayOfByte;
  }

  @Override
  public final void onClick(View view)
  {
    BankCardBindActivity.getIdNumberField(this.activity).setClickable(false);
    Intent intent = new Intent(this.activity, Util1.class);
    
    String idNum = BankCardBindActivity.getIdNumber(this.activity);
    
    intent.putExtra(UiConstants.EXTRA_INPUT, idNum);
    intent.putExtra("MAXLENGTH", 6);
    this.activity.startActivityForResult(intent, 10);
  }
}
