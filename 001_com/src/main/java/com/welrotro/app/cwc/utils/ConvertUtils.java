/*
 * Static conversions between byte arrays and other forms: hex and binary digit strings, char
 * arrays, Parcel bytes, Java serialization and JSON text. The hex and binary encoders emit the
 * high nibble or high bit first. Their decoders left-pad with zeros any input that is not a whole
 * number of bytes. Most methods map null input to null or an empty result. The serialization and
 * JSON decoders catch exceptions, print the stack trace and return null rather than throw.
 */
package com.welrotro.app.cwc.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConvertUtils {
    private static final int BUFFER_SIZE = 8192;
    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private ConvertUtils() {
        // Throwing here keeps the class static-only, even against reflective construction.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Output is uppercase: {0x0A, 0xFF} becomes "0AFF".
     */
    public static String bytesToHexString(byte[] bytes) {
        return bytesToHexStringWithCase(bytes, true);
    }

    public static String bytesToHexStringWithCase(byte[] bytes, boolean isUpperCase) {
        if (bytes == null) {
            return "";
        } else {
            char[] digits = isUpperCase ? HEX_DIGITS_UPPER : HEX_DIGITS;
            int len = bytes.length;
            if (len <= 0) {
                return "";
            } else {
                // Each byte takes two characters, so the buffer is twice the input length.
                char[] buf = new char[len << 1];

                for (int i = 0; i < len; ++i) {
                    // The mask after the shift removes sign extension. Byte 0xAB is -85, -85 >> 4
                    // is -6, and -6 & 15 is 10, which gives 'A'; the low nibble, 11, gives 'B'.
                    buf[i << 1] = digits[bytes[i] >> 4 & 15];
                    buf[(i << 1) + 1] = digits[bytes[i] & 15];
                }

                return new String(buf);
            }
        }
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        } else {
            int len = hexString.length();
            // Odd length is read as a missing leading zero: "ABC" becomes "0ABC" and decodes to
            // {0x0A, 0xBC}.
            if (len % 2 != 0) {
                hexString = "0" + hexString;
                len++;
            }
            // Uppercasing lets lowercase digits pass hexCharToInt; any other non-hex character
            // throws IllegalArgumentException.
            char[] hexBytes = hexString.toUpperCase().toCharArray();
            byte[] ret = new byte[len >> 1];
            for (int i = 0; i < len; i = i + 2) {
                ret[i >> 1] = (byte) (hexCharToInt(hexBytes[i]) << 4 | hexCharToInt(hexBytes[i + 1]));
            }
            return ret;
        }
    }

    private static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9'){
            // Subtracting the code of '0', or of 'A' and then adding 10, maps the character to its
            // value from 0 to 15.
            return c - 48;
        }else if (c >= 'A' && c <= 'F'){
            return c - 65 + 10;
        }else{
            throw new IllegalArgumentException();
        }
    }

    public static int hexStringToInt(String hexString) {
        // Accepts an optional sign and digits in either case; values outside int range, such as
        // "80000000", throw NumberFormatException.
        return Integer.parseInt(hexString, 16);
    }

    public static String intToHexString(int hex) {
        // Output is lowercase with no leading zeros, and a negative number appears as its 32-bit
        // two's complement, so -1 gives "ffffffff".
        return Integer.toHexString(hex);
    }

    public static String bytesToBinaryString(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder ret = new StringBuilder();
            byte[] array = bytes;
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                byte aByte = array[i];

                for (int j = 7; j >= 0; --j) {
                    // Bits come out most significant first, and & 1 masks off sign extension, so
                    // byte 5 gives "00000101" and byte -1 gives "11111111".
                    ret.append(aByte >> j & 1);
                }
            }

            return ret.toString();
        } else {
            return "";
        }
    }

    public static byte[] binaryStringToBytes(String binaryString) {
        byte len = 8;
        int bitLen = binaryString.length();
        int byteLen = binaryString.length() / len;
        // Pads on the left up to a multiple of eight: "101" becomes "00000101" and yields {5}. An
        // empty string yields an empty array, and null input throws from length().
        if (bitLen % len != 0) {
            int ret = len - bitLen % len;

            for (int i = 0; i < ret; ++i) {
                binaryString = "0" + binaryString;
            }

            ++byteLen;
        }

        byte[] bytes = new byte[byteLen];

        for (int i = 0; i < byteLen; ++i) {
            for (int j = 0; j < len; ++j) {
                bytes[i] <<= 1;
                // Each step shifts the byte left and ORs in the next character minus '0', so only
                // '0' and '1' produce the intended bit.
                bytes[i] = (byte) (bytes[i] | binaryString.charAt(i * len + j) - 48);
            }
        }

        return bytes;
    }

    public static char[] bytesToChars(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int len = bytes.length;
            // Both null and empty input return null rather than an empty array.
            if (len <= 0) {
                return null;
            } else {
                char[] chars = new char[len];

                for (int i = 0; i < len; ++i) {
                    // Masking with 255 maps each byte to a char from 0 to 255, so byte -1 becomes
                    // char 255 rather than a negative value.
                    chars[i] = (char) (bytes[i] & 255);
                }

                return chars;
            }
        }
    }

    public static byte[] charsToBytes(char[] chars) {
        if (chars != null && chars.length > 0) {
            int len = chars.length;
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; ++i) {
                // The cast keeps only the low 8 bits, so chars above 255 lose their high bits;
                // empty input returns null, as null input does.
                bytes[i] = (byte) chars[i];
            }

            return bytes;
        } else {
            return null;
        }
    }

    public static byte[] parcelableToBytes(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        } else {
            Parcel parcel = Parcel.obtain();
            // Flags 0 requests no special write mode; recycle returns the parcel to the pool once
            // marshall has produced the byte array.
            parcelable.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            return bytes;
        }
    }

    public static <T> T bytesToParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null) {
            return null;
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the data position at the end of the data, so it must go back to 0
            // before the creator reads.
            parcel.setDataPosition(0);
            T result = creator.createFromParcel(parcel);
            parcel.recycle();
            return result;
        }
    }

    public static byte[] serialize(Serializable object) {
        // Returns null for null input, and also for any exception thrown while writing, after
        // printing its stack trace.
        if (object == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                byte[] result = baos.toByteArray();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }
    }

    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;

            try {
                bais = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(bais);
                // A ClassNotFoundException or stream error from readObject is caught, printed and
                // turned into a null result.
                Object result = ois.readObject();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }
    }

    public static byte[] jsonObjectToBytes(JSONObject jsonObject) {
        // getBytes() uses the platform default charset, as does new String(bytes) in the decoders
        // below.
        return jsonObject == null ? null : jsonObject.toString().getBytes();
    }

    public static JSONObject bytesToJsonObject(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            try {
                // Malformed JSON is caught and yields null instead of throwing a JSONException.
                return new JSONObject(new String(bytes));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static byte[] jsonArrayToBytes(JSONArray jsonArray) {
        return jsonArray == null ? null : jsonArray.toString().getBytes();
    }

    public static JSONArray bytesToJsonArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            try {
                // Any parse failure, including input that holds an object rather than an array,
                // returns null.
                return new JSONArray(new String(bytes));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
