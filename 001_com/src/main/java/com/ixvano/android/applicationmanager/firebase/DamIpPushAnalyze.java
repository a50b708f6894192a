/*
 * Decodes a push message that arrives as hex text and, when it holds a WSP push PDU, starts a
 * service with its data. onPushMessage turns the text into bytes through hexToBytes, drops a
 * length-prefixed block at the front, and hands the rest to processPayload, which walks the WSP
 * fields with a WspTypeDecoder. Both parse steps stop early and only log when a length, range or
 * field check fails. The Context given to the constructor is the one used to start the service, so
 * it must be set before a message arrives.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DamIpPushAnalyze {
    /**
     * Set by the constructor and used only in processPayload to call startService; a null here
     * makes that call throw, and onPushMessage's general catch turns the failure into a log line.
     */
    private Context context = null;
    public DamIpPushAnalyze(Context context) {
        LogUtil.enterMethod();
        this.context = context;
        LogUtil.exitMethod();
    }

    // Converts a hex string into bytes, two characters per byte.
    private byte[] hexToBytes(String pushMessage) throws IOException {
        LogUtil.enterMethod();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes;
        try {
            if (pushMessage != null) {
                // Reads pairs from the start, and with an odd length the last character is left
                // out, so "ABC" yields the single byte 0xAB; a null message yields an empty array.
                for (int i = 0; i + 1 < pushMessage.length(); i += 2) {
                    int value;
                    String hexStr = pushMessage.substring(i, i + 2);
                    // Integer.parseInt("0") returns 0, so the hex pair is always parsed; a pair
                    // with a non-hex character throws NumberFormatException, which passes through
                    // to onPushMessage.
                    value = Integer.parseInt("0") != 0 ? 1 : Integer.parseInt(hexStr, 16);
                    // write keeps only the low eight bits, so each parsed pair ends up as one byte
                    // in 0x00..0xFF.
                    byteArrayOutputStream.write(value);
                }
            }
            bytes = byteArrayOutputStream.toByteArray();
        } finally {
            byteArrayOutputStream.close();
        }
        LogUtil.exitMethod();
        return bytes;
    }

    // Parses the WSP push payload and starts the push intent service with its body.
    private void processPayload(byte[] payloadData) {
        // bytes starts as the whole payload and is replaced by the body slice only for content
        // types that do not match the compared constant; it is what goes into the intent extra.
        byte[] bytes = payloadData;
        LogUtil.enterMethod();
        // The do/while(false) runs once and acts as a block that each failed check leaves with
        // break, so every exit falls through to the end of the method.
        do {
            // At least two bytes are needed: index 0 holds a header length and index 1 the PDU
            // type read next.
            if (payloadData.length < 2) {
                int lengthSeed = StringDecoder.nextSeed();
                LogUtil.logTrace(StringDecoder.decode(lengthSeed * 4 % lengthSeed != 0
                        ? SqlLiteralStrings.StringDecoder.decode(97, "")
                        : "", 58));
                break;
            }

            int pos;
            // As with the other parseInt("0") tests in this class, the test is false, so the else
            // branch runs and pos moves past byte 0; the header length read there is not used
            // further.
            if (Integer.parseInt("0") != 0) {
                pos = 0;
            } else {
                byte headerLength = payloadData[0];
                pos = 1;
            }
            byte contentTypeByte;
            if (Integer.parseInt("0") != 0) {
                contentTypeByte = 0;
            } else {
                contentTypeByte = payloadData[pos];
                pos++;
            }
            // Byte 1 is the PDU type, and pos is now 2; masking with 0xff makes the signed byte an
            // unsigned id, so 0x86 reads as 134 rather than -122.
            int contentTypeId = contentTypeByte & 0xff;
            // 0x06 and 0x07 are the WSP Push and Confirmed Push PDU types; any other id skips to
            // the log line after this block.
            if (contentTypeId == 0x06 || contentTypeId == 0x07) {
                WspTypeDecoder decoder = new WspTypeDecoder(payloadData);
                // The decoder starts reading at pos 2, and a false result stops the method.
                boolean result = decoder.seek(pos);
                if (!result) {
                    int seekSeed = StringDecoder.nextSeed();
                    LogUtil.logTrace(StringDecoder.decode(seekSeed * 2 % seekSeed == 0 ? ""
                            : SqlLiteralStrings.StringDecoder.decode(13, ""), 6));
                    break;
                }
                // The first variable-length value after the type is taken as the size of the
                // header block; it later bounds both the header-value range and the body start.
                long headerSizeValue = decoder.readVarLong();
                int headerSize;
                if (Integer.parseInt("0") != 0) {
                    pos = 1;
                    headerSize = 1;
                } else {
                    headerSize = (int) headerSizeValue;
                }
                // pos is advanced by the value readVarInt returns, and the sum marks where the
                // headers begin in the steps that follow.
                pos += decoder.readVarInt();
                int tempHeaderValueSize;
                if (Integer.parseInt("0") != 0) {
                    pos = 1;
                    tempHeaderValueSize = 1;
                } else {
                    // Holds the header start position; the bounds-check copy and the body start
                    // are both counted from it.
                    tempHeaderValueSize = pos;
                }
                // Stops when the decoder reports no bytes at the header start, so parsing ends
                // before the content type is read.
                if (!decoder.hasBytes(pos)) {
                    int sizeSeed = StringDecoder.nextSeed();
                    LogUtil.logTrace(StringDecoder.decode(sizeSeed * 4 % sizeSeed != 0
                            ? StringDecoder.decode("", 102)
                            : "", 171));
                    break;
                }
                String contentType;
                if (Integer.parseInt("0") != 0) {
                    contentType = null;
                } else {
                    // The content type is read as text; if the decoder returns null, parsing goes
                    // on to the range check, and the method stops later, before the intent is
                    // built.
                    contentType = decoder.readString();
                }
                int contentTypeLength = decoder.readVarInt();
                int headerValuePos;
                int headerValueSize;
                if (Integer.parseInt("0") != 0) {
                    headerValuePos = 1;
                    headerValueSize = pos;
                } else {
                    // The header values used by the range check begin at the header start plus the
                    // length just read.
                    headerValuePos = pos + contentTypeLength;
                    headerValueSize = headerSize;
                }
                // Bounds check of the header values; the copied bytes are not used.
                System.arraycopy(payloadData, tempHeaderValueSize, new byte[headerValueSize], 0, headerValueSize);

                // Only a non-null content type can match the decoded constant; a match keeps the
                // whole payload as the extra, and any other type narrows it to the body.
                boolean isApiKeyType = false;
                if (contentType != null) {
                    int typeSeed = StringDecoder.nextSeed();
                    isApiKeyType = contentType.equals(StringDecoder.decode(typeSeed * 3 % typeSeed == 0 ? ""
                            : StringDecoder.decode("", 111), 1375));
                }
                if (isApiKeyType) {
                    int apiKeySeed = StringDecoder.nextSeed();
                    String apiKeyMessage;
                    if (apiKeySeed * 3 % apiKeySeed == 0) {
                        apiKeyMessage = "";
                    } else {
                        apiKeyMessage = StringDecoder.decode("", 121);
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(apiKeyMessage, -68) : apiKeyMessage);
                } else {
                    int otherTypeSeed = StringDecoder.nextSeed();
                    String otherTypeMessage;
                    if (otherTypeSeed * 3 % otherTypeSeed != 0) {
                        otherTypeMessage = SqlLiteralStrings.StringDecoder.decode(64, "");
                    } else {
                        otherTypeMessage = "";
                    }
                    if (Integer.parseInt("0") == 0) {
                        otherTypeMessage = StringDecoder.decode(otherTypeMessage, 4);
                    }
                    LogUtil.logInfo(otherTypeMessage);
                    int bodyStart;
                    int bodyEnd;
                    if (Integer.parseInt("0") != 0) {
                        bodyStart = 1;
                        bodyEnd = tempHeaderValueSize;
                    } else {
                        // The body begins right after the header block; for example, a header
                        // start of 4, a header size of 10 and a 30-byte payload give a 16-byte
                        // body copied from index 14. If bodyStart lands past the end, bodyLength
                        // is negative and the allocation throws, which ends in the general catch.
                        bodyStart = tempHeaderValueSize + headerSize;
                        bodyEnd = payloadData.length;
                    }
                    int bodyLength = bodyEnd - bodyStart;
                    bytes = new byte[bodyLength];
                    System.arraycopy(payloadData, bodyStart, bytes, 0, bodyLength);
                }

                String applicationId;
                // checkRange gets an inclusive end, headerValuePos + headerSize - 1; if it fails,
                // applicationId stays null and the method stops below without starting the
                // service.
                boolean isRangeCheck = decoder.checkRange(headerValuePos, headerSize + headerValuePos - 1);
                if (isRangeCheck) {
                    int foundSeed = StringDecoder.nextSeed();
                    String foundMessage;
                    if (foundSeed * 5 % foundSeed != 0) {
                        foundMessage = SqlLiteralStrings.StringDecoder.decode(115, "");
                    } else {
                        foundMessage = "";
                    }
                    if (Integer.parseInt("0") == 0) {
                        foundMessage = StringDecoder.decode(foundMessage, 44);
                    }
                    LogUtil.logInfo(foundMessage);
                    // The next variable-length value is the count of bytes to skip before the
                    // application id.
                    long numberPos = decoder.readVarLong();
                    if (Integer.parseInt("0") == 0) {
                        decoder.skip((int) numberPos);
                    }

                    // The id is read as text first; when that gives null, the fallback below reads
                    // it as a number instead.
                    applicationId = decoder.readString();
                    if (applicationId == null) {
                        int numberSeed = StringDecoder.nextSeed();
                        String numberMessage;
                        if (numberSeed * 3 % numberSeed == 0) {
                            numberMessage = "";
                        } else {
                            numberMessage = StringDecoder.decode("", 105);
                        }
                        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(numberMessage, -97) : numberMessage);
                        // The numeric id is narrowed to int and written as decimal text, so a
                        // value of 4660 becomes "4660".
                        applicationId = Integer.toString((int) decoder.readVarLong());
                    }
                } else {
                    applicationId = null;
                }

                // The application id only acts as a gate: it is not put into the intent, but
                // without one no service is started.
                if (applicationId == null) {
                    int keySeed = StringDecoder.nextSeed();
                    LogUtil.logTrace(StringDecoder.decode(keySeed * 3 % keySeed != 0
                            ? StringDecoder.decode("", 61) : "", 48));
                    break;
                }

                // setType needs the content type, so a missing one ends the parse even after the
                // id was found.
                if (contentType == null) {
                    int missingTypeSeed = StringDecoder.nextSeed();
                    LogUtil.logTrace(StringDecoder.decode(missingTypeSeed * 2 % missingTypeSeed == 0 ? ""
                            : SqlLiteralStrings.StringDecoder.decode(52, ""), 34));
                    break;
                }

                // The intent carries the content type, the bytes chosen above as an extra, and an
                // explicit package and class name, so it is addressed to that one component.
                Intent intent = new Intent();
                intent.setType(contentType);

                int extraSeed = StringDecoder.nextSeed();
                intent.putExtra(StringDecoder.decode(extraSeed * 5 % extraSeed != 0
                        ? SqlLiteralStrings.StringDecoder.decode(47, "") : "", 99), bytes);
                int packageSeed = StringDecoder.nextSeed();
                String packageName = StringDecoder.decode(packageSeed * 2 % packageSeed != 0
                        ? SqlLiteralStrings.StringDecoder.decode(71, "") : "", 3);
                int classSeed = StringDecoder.nextSeed();
                intent.setClassName(packageName, StringDecoder.decode(classSeed * 5 % classSeed != 0
                        ? StringDecoder.decode("", 14) : "", 767));
                Context serviceContext = null;
                if (Integer.parseInt("0") == 0) {
                    serviceContext = this.context;
                }
                // serviceContext is the constructor's context, and the log lines after this call
                // run only when startService returns without throwing.
                serviceContext.startService(intent);

                int startSeed;
                int startFactor;
                if (Integer.parseInt("0") != 0) {
                    startSeed = 1;
                    startFactor = 1;
                } else {
                    startSeed = StringDecoder.nextSeed();
                    startFactor = 2;
                }
                String startMessage;
                if (startSeed * startFactor % startSeed == 0) {
                    startMessage = "";
                } else {
                    startMessage = SqlLiteralStrings.StringDecoder.decode(27, "");
                }
                if (Integer.parseInt("0") == 0) {
                    startMessage = StringDecoder.decode(startMessage, 100);
                }
                LogUtil.logInfo(startMessage);
                int startedSeed = StringDecoder.nextSeed();
                LogUtil.logTrace(StringDecoder.decode(startedSeed * 4 % startedSeed != 0
                        ? SqlLiteralStrings.StringDecoder.decode(30, "")
                        : "", 5));
                break;
            }
            // Reached only for PDU types other than 0x06 and 0x07; the log line ends with the
            // numeric id so the rejected type can be seen.
            StringBuilder builder = new StringBuilder();
            int multipartSeed;
            int multipartFactor;
            if (Integer.parseInt("0") != 0) {
                multipartSeed = 1;
                multipartFactor = 1;
            } else {
                multipartSeed = StringDecoder.nextSeed();
                multipartFactor = 5;
            }
            String multipartMessage;
            if (multipartSeed * multipartFactor % multipartSeed != 0) {
                multipartMessage = SqlLiteralStrings.StringDecoder.decode(67, "");
            } else {
                multipartMessage = "";
            }
            LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(multipartMessage, 5) : multipartMessage)
                    .append(contentTypeId).toString());
            break;
        } while (false);
    }

    /**
     * Entry point for one push message in hex text; parse, index and null failures from the
     * helpers are caught here and logged, so no Exception from the parsing reaches the caller.
     */
    public void onPushMessage(String message) {
        LogUtil.enterMethod();
        int startKey = 6;
        int errorSeed = 1;
        try {
            if (message != null) {
                int convertSeed;
                if (Integer.parseInt("0") != 0) {
                    startKey = 1;
                    convertSeed = 1;
                } else {
                    convertSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                }
                String convertMessage = SqlLiteralStrings.StringDecoder.decode(startKey,
                        convertSeed * 2 % convertSeed == 0 ? "" : StringDecoder.decode("", 8));
                byte[] payloadData = null;
                byte[] pushData;
                if (Integer.parseInt("0") != 0) {
                    pushData = null;
                } else {
                    LogUtil.logInfo(convertMessage);
                    // pushData is always assigned here because the parseInt test is false;
                    // hexToBytes gives an empty array for text shorter than two characters.
                    pushData = hexToBytes(message);
                }

                // An empty result, for example from the one-character message "A", goes to the
                // verbose log in the else branch.
                if (pushData.length > 0) {
                    int sizeSeed;
                    int sizeKey;
                    if (Integer.parseInt("0") != 0) {
                        sizeSeed = 1;
                        sizeKey = 1;
                    } else {
                        sizeSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                        sizeKey = -6;
                    }
                    String sizeMessage = SqlLiteralStrings.StringDecoder.decode(sizeKey,
                            sizeSeed * 2 % sizeSeed != 0 ? StringDecoder.decode("", 97)
                            : "");
                    int pos;
                    if (Integer.parseInt("0") != 0) {
                        pos = 1;
                    } else {
                        LogUtil.logInfo(sizeMessage);
                        pos = 0;
                    }

                    // The first byte is read as an unsigned count of the extra bytes that come
                    // before the payload.
                    byte headerType = pushData[pos];
                    pos++;
                    int wspVersion;
                    if (Integer.parseInt("0") != 0) {
                        wspVersion = 1;
                    } else {
                        wspVersion = headerType & 0xff;
                    }
                    // For example, a first byte of 0x03 gives a prefix of 1 + 3 = 4 bytes, so
                    // "0301020304AA" leaves the two-byte payload 04 AA.
                    int wspHeaderLength = pos + wspVersion;

                    // The test is strictly greater, so a message with nothing after the prefix is
                    // logged and dropped rather than passed on as an empty payload.
                    if (pushData.length > wspHeaderLength) {
                        int copySeed;
                        int copyKey;
                        if (Integer.parseInt("0") != 0) {
                            copySeed = 1;
                            copyKey = 1;
                        } else {
                            copySeed = SqlLiteralStrings.StringDecoder.nextSeed();
                            copyKey = -103;
                        }
                        String copyMessage = SqlLiteralStrings.StringDecoder.decode(copyKey,
                                copySeed * 4 % copySeed == 0 ? ""
                                : StringDecoder.decode("", 36));
                        int dataLength;
                        if (Integer.parseInt("0") != 0) {
                            dataLength = 1;
                        } else {
                            LogUtil.logInfo(copyMessage);
                            dataLength = pushData.length;
                        }
                        // Copies everything after the prefix, and processPayload then needs at
                        // least two of these bytes.
                        byte[] copiedData = new byte[dataLength - wspHeaderLength];
                        if (Integer.parseInt("0") == 0) {
                            System.arraycopy(pushData, wspHeaderLength, copiedData, 0, copiedData.length);
                            payloadData = copiedData;
                        }
                        // payloadData is non-null here because the copy above always runs.
                        processPayload(payloadData);
                    } else {
                        int shortSeed;
                        int shortKey;
                        if (Integer.parseInt("0") != 0) {
                            shortSeed = 1;
                            shortKey = 1;
                        } else {
                            shortSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                            shortKey = 741;
                        }
                        LogUtil.logVerbose(SqlLiteralStrings.StringDecoder.decode(shortKey,
                                shortSeed * 4 % shortSeed != 0 ? StringDecoder.decode("", 106) : ""));
                    }
                } else {
                    int emptySeed;
                    int emptyKey;
                    if (Integer.parseInt("0") != 0) {
                        emptySeed = 1;
                        emptyKey = 5;
                    } else {
                        emptySeed = SqlLiteralStrings.StringDecoder.nextSeed();
                        emptyKey = 75;
                    }
                    LogUtil.logVerbose(SqlLiteralStrings.StringDecoder.decode(emptyKey,
                            emptySeed * 5 % emptySeed == 0 ? ""
                            : SqlLiteralStrings.StringDecoder.decode(38, "")));
                }
            } else {
                int nullSeed;
                int nullKey;
                if (Integer.parseInt("0") != 0) {
                    nullSeed = 1;
                    nullKey = 1;
                } else {
                    nullSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                    nullKey = 6;
                }
                LogUtil.logVerbose(SqlLiteralStrings.StringDecoder.decode(nullKey,
                        nullSeed * 3 % nullSeed == 0 ? ""
                        : SqlLiteralStrings.StringDecoder.decode(29, "")));
            }
        } catch (NumberFormatException e) {
            // Raised by hexToBytes when a pair is not hex, such as "ZZ"; the message is logged at
            // verbose level and dropped.
            int errorKey;
            if (Integer.parseInt("0") != 0) {
                errorKey = 1;
            } else {
                errorSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                errorKey = -83;
            }
            LogUtil.logVerbose(SqlLiteralStrings.StringDecoder.decode(errorKey,
                    errorSeed * 5 % errorSeed != 0 ? SqlLiteralStrings.StringDecoder.decode(85, "")
                    : ""));
        } catch (Exception e) {
            // Catches everything else, including the IOException declared by hexToBytes and the
            // array-index, negative-size and null errors that processPayload can hit on malformed
            // data.
            int errorKey;
            if (Integer.parseInt("0") != 0) {
                errorKey = 1;
            } else {
                errorSeed = SqlLiteralStrings.StringDecoder.nextSeed();
                errorKey = -22;
            }
            LogUtil.logVerbose(SqlLiteralStrings.StringDecoder.decode(errorKey,
                    errorSeed * 5 % errorSeed == 0 ? ""
                    : SqlLiteralStrings.StringDecoder.decode(123, "")));
        }
        LogUtil.exitMethod();
    }
}
