/*
 * Asks a server whether installed applications have newer versions. checkForUpdate writes each
 * package name and version code into an XML request body, sends it through the inherited
 * connection, checks the HTTP status and the server result code, and turns the XML reply into an
 * UpdateVersionUpReport. The request body stays in a field from buildRequestBody until
 * createRequestEntity reads it, so the steps in checkForUpdate must keep their order. Each apl
 * element of the reply is first checked by validateApplicationTags and then read by
 * parseApplicationReport. Every failure comes out as an UpdateConnectException carrying an
 * UpdateError code, and the connection is closed in every case.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.update.UpdateApplicationReport;
import com.ixvano.android.applicationmanager.update.UpdateConnectException;
import com.ixvano.android.applicationmanager.update.UpdateError;
import com.ixvano.android.applicationmanager.update.UpdateNoticeParameters;
import com.ixvano.android.applicationmanager.update.UpdateVersionUpReport;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class UpdateConnection extends AbstractHostingServerConnection
{
    private static final String HEADER_FIRST_COM = "X-FirstCom";
    private static final String HEADER_MULTI_ACCOUNT = "X-MultiAccount";
    private static final String TAG_VERSION_CODE = "versioncode";
    private static final String TAG_UPDATE = "update";
    private static final String TAG_APL_ID = "aplid";
    private static final String TAG_EXIST = "exist";
    private static final String TAG_APL = "apl";
    private static final String TAG_AUTO = "auto";
    private static final String TAG_NEXT = "next";
    private static final String TAG_ENTRY_VERSION = "entryVer";
    private static final String TAG_RETRY = "retry";
    private static final String TAG_MIN_TIMING = "minTiming";
    private static final String TAG_MAX_TIMING = "maxTiming";
    private static final String TAG_TRIES = "tries";
    private static final String TAG_NAME = "name";
    private static final String TAG_FORCE = "force";
    /**
     * The letters pair each constant with the tag it is compared against: A for exist, B for
     * update, C for force and D for auto.
     */
    private static final String FALSE_STRING_A = "false";
    private static final String FALSE_STRING_B = "false";
    private static final String FALSE_STRING_C = "false";
    private static final String FALSE_STRING_D = "false";
    private static final String TRUE_STRING_A = "true";
    private static final String TRUE_STRING_B = "true";
    private static final String TRUE_STRING_C = "true";
    private static final String TRUE_STRING_D = "true";
    private static final String CONTENT_TYPE_XML = "application/xml; charset=utf-8";
    private static final String HEADER_VALUE_FIRST_COM = "1";
    /**
     * Used both for setSocketTimeout and as the first argument of connect in requestUpdate.
     */
    private static final int TIMEOUT_MS = 60000;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_OK = 200;
    private static final int HTTP_SERVICE_UNAVAILABLE = 503;
    /**
     * Marks a value that was absent or could not be parsed. The validation and retry checks
     * compare against it, so a server value of -1 counts the same as a missing one.
     */
    private static final int INVALID_VALUE = -1;
    private static final String TAG_NOTICE_LEVEL = "noticeLv";
    private static final String TAG_NOTICE_TIMING = "noticeTmg";
    private static final String TAG_NOTICE_MESSAGE = "noticeMsg";
    private static final int CODE_OK = 0;
    private static final String AMPERSAND = "&";
    private static final String AMP_ENTITY = "&amp;";
    private static final String LT_CHAR = "<";
    private static final String LT_ENTITY = "&lt;";
    private static final String GT_CHAR = ">";
    private static final String GT_ENTITY = "&gt;";
    private static final String QUOTE_CHAR = "\"";
    private static final String QUOT_ENTITY = "&quot;";
    private static final String TAB_CHAR = "\t";
    private static final String TAB_ENTITY = "&#x9;";
    private static final String LF_CHAR = "\n";
    private static final String LF_ENTITY = "&#xa;";
    private static final String CR_CHAR = "\r";
    private static final String CR_ENTITY = "&#xd;";
    /**
     * A third accepted value of the exist tag, besides true and false. Validation treats it like
     * false, and parseApplicationReport stores it as exist status 2.
     */
    private static final String VALUE_UNSUPPORTED = "unsupport";
    /**
     * Upper bound for the next check time. That time is parsed as a long so that values beyond int
     * range can be rejected before the cast.
     */
    private static final int INT_MAX_VALUE = Integer.MAX_VALUE;

    private static final String APL_START_TAG = "<apl>";

    private static final String NAME_START_TAG = "<name>";
    private static final String NAME_END_TAG = "</name>";
    private static final String VERSION_CODE_START_TAG = "<versioncode>";

    private static final String VERSION_CODE_END_TAG = "</versioncode>";
    private static final String APL_END_TAG = "</apl>";

    /**
     * Opens every request body. The requestRoot element begun here is closed by
     * REQUEST_ROOT_END_TAG after the apl entries.
     */
    private static final String XML_DECLARATION_PREFIX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + CR_ENTITY + LF_ENTITY + "<requestRoot>";
    private static final String REQUEST_ROOT_END_TAG = "</requestRoot>";

    private final String serverUrl;
    /**
     * Written by buildRequestBody and read by createRequestEntity, so it carries the XML of the
     * current check between those two calls.
     */
    private String requestBody;

    /**
     * Sent to the server only through getTryCount, as decimal text.
     */
    private final int tryCount;

    /**
     * The context feeds connection-error notices and the multi-account header; the handler is
     * passed to connect.
     */
    private Context context;
    private Handler handler;

    /**
     * When true, getRequestHeaders adds the X-FirstCom header.
     */
    private boolean initialUpdate;

    public UpdateConnection(
            Context context,
            Handler  handler,
            String   serverUrl,
            int      tryCount,
            ApplicationAuthenticationService.AuthServiceTriggerType trigger,
            boolean  initialUpdate,
            boolean  isPushAuthentication,
            boolean  isNasPushable)
    {
        // The base class gets the context, the trigger and both push flags; the other arguments
        // stay in this class's fields.
        super(context, trigger, isPushAuthentication, isNasPushable);
        this.context   = context;
        this.handler   = handler;
        this.serverUrl = serverUrl;
        this.tryCount  = tryCount;
        this.initialUpdate = initialUpdate;
        return;
    }

    /**
     * Parses partial application report of server response.
     *
     * @param aplNode Node information (Node) of partial application report.
     * @return application report information
     * @throws UpdateConnectException
     */
    private final UpdateApplicationReport parseApplicationReport(NodeList aplNode)
            throws UpdateConnectException
    {
        UpdateApplicationReport  aplReport = new UpdateApplicationReport();
        UpdateNoticeParameters updateParam = null;
        // The notice values stay -1 when their tag is absent or cannot be parsed, and they are
        // still bundled into UpdateNoticeParameters at the end.
        int noticeLevel  = INVALID_VALUE;
        int noticeTiming = INVALID_VALUE;
        String message   = null;
        // Validation runs first and throws on any tag combination it refuses, so the loop below
        // sees only values it accepted. Tags it does not know are ignored by both the validation
        // and this loop.
        validateApplicationTags(aplNode);

        int arraySize = aplNode.getLength();
        for (int ii = 0; ii < arraySize; ii++) {
            Node node = aplNode.item(ii);
            String nodeName = node.getNodeName();
            // Text child of the tag, or null for an empty element. The aplid, versioncode,
            // entryVer and notice branches handle the null case.
            Node  message2   = node.getFirstChild();

            if (nodeName.equals(TAG_NAME)) {
                aplReport.setPackageName(message2.getNodeValue());
            } else if (nodeName.equals(TAG_APL_ID)) {
                aplReport.setApplicationId((message2 != null) ?
                        message2.getNodeValue() : null);
            } else if (nodeName.equals(TAG_EXIST)) { // 存在フラグ
                // Maps true to 1, false to 0 and any other value to 2. Validation has already
                // limited that other value to unsupport.
                if (message2.getNodeValue().equals(TRUE_STRING_A)) {
                    aplReport.setExistStatus(1);
                } else {
                    if (message2.getNodeValue().equals(FALSE_STRING_A)) {
                        aplReport.setExistStatus(0);
                    } else {
                        aplReport.setExistStatus(2);
                    }
                    // For an absent or unsupported application, the id, update and force values
                    // are cleared to null and -1. This clears only what earlier tags set: an aplid
                    // tag that comes after exist sets the id again.
                    aplReport.setApplicationId(null);//aplId
                    aplReport.setUpdateStatus(INVALID_VALUE);
                    aplReport.setForceUpdate(INVALID_VALUE);//force
                }
            } else if (nodeName.equals(TAG_UPDATE)) { // 更新フラグ
                if (message2.getNodeValue().equals(TRUE_STRING_B)) {
                    aplReport.setUpdateStatus(1);
                } else {
                    // An update value of false also resets force to -1, in line with validation,
                    // which refuses a force tag in that case.
                    aplReport.setUpdateStatus(0);
                    aplReport.setForceUpdate(INVALID_VALUE);//force
                }
            } else if (nodeName.equals(TAG_FORCE)) { // 強制更新フラグ
                if (message2.getNodeValue().equals(TRUE_STRING_C)) {
                    aplReport.setForceUpdate(1);
                } else {
                    aplReport.setForceUpdate(0);
                }
            } else if (nodeName.equals(TAG_VERSION_CODE)) { // バージョンコード
                // Stays -1 when the element is empty or its text is not a number. For the text 12,
                // the report gets 12.
                int versionCode = INVALID_VALUE;
                if (message2 != null) {
                    try {
                        // parse数値
                        versionCode = Integer.parseInt(message2.getNodeValue());
                    } catch (NumberFormatException e) {
                        LogUtil.error("versionCode format error:" + versionCode, e);
                    }
                }
                aplReport.setVersionCode(versionCode);
            } else if (nodeName.equals(TAG_AUTO)) { // 自動更新タグ
                if (message2.getNodeValue().equals(TRUE_STRING_D)) {
                    aplReport.setAutoUpdate(1);
                } else {
                    aplReport.setAutoUpdate(0);
                }
            } else if (nodeName.equals(TAG_ENTRY_VERSION)) {
                int entryVersion = INVALID_VALUE;
                if (message2 != null) {
                    try {
                        // parse数値
                        entryVersion = Integer.parseInt(message2.getNodeValue());
                    } catch (NumberFormatException e) {
                        LogUtil.error("entryVersion format error:" + entryVersion, e);
                    }
                }
                aplReport.setEntryVersion(entryVersion);
            } else if (nodeName.equals(TAG_NOTICE_LEVEL)) { // 予告レベル
                // An empty notice element is skipped, leaving the value from an earlier tag, or
                // -1.
                if (message2 == null) {
                    continue;
                }
                try {
                    noticeLevel = Integer.parseInt(message2.getNodeValue());
                } catch (NumberFormatException e) {
                    // noticeLevel keeps its previous value
                    LogUtil.info("noticeLv format error : " + e);
                }
            } else if (nodeName.equals(TAG_NOTICE_TIMING)) { // 告げるタイミング
                if (message2 == null) {
                    continue;
                }
                try {
                    noticeTiming = Integer.parseInt(message2.getNodeValue());
                } catch (NumberFormatException e) {
                    // noticeTiming keeps its previous value
                    LogUtil.info("noticeTmg format error : " + e);
                }
            } else if (nodeName.equals(TAG_NOTICE_MESSAGE)) { // 予告文言
                if (message2 == null) {
                    continue;
                }
                try {
                    message = message2.getNodeValue();
                } catch (DOMException e) {
                    LogUtil.info("noticeMsg format error : " + e);
                }
            }
        }
        // Built even when no notice tags appeared, so every report carries parameters; in that
        // case they are -1, -1 and null.
        updateParam = new UpdateNoticeParameters(noticeLevel, noticeTiming, message);
        aplReport.setNoticeParameters(updateParam);

        return aplReport;
    }

    /**
     * Checks the reply in a fixed order. Status 503 gives BUSY and 403 gives
     * HOSTING_SERVER_FORBIDDEN, both before the result code is read. Any other status passes only
     * if the server result code is 0.
     */
    private final void checkHttpResult() throws UpdateConnectException
    {
        int httpStatus = getHttpStatus();
        LogUtil.debug("httpStatus=" + httpStatus);

        if (httpStatus == HTTP_SERVICE_UNAVAILABLE) {
            throw new UpdateConnectException(
                    UpdateError.BUSY,
                    "httpStatus=" + httpStatus);
        } else if (httpStatus == HTTP_FORBIDDEN) {
            throw new UpdateConnectException(
                    UpdateError.HOSTING_SERVER_FORBIDDEN,
                    "httpStatus=" + httpStatus);
        }

        Integer serverResultCode = getServerResultCode();
        LogUtil.debug("serverResultCode=" + serverResultCode);

        // A 200 reply with no result code is a syntax error. For example, status 200 with code 0
        // passes, while status 200 with code 7 falls through to the RESPONSE branch below.
        if (httpStatus == HTTP_OK && serverResultCode == null) {
            // If server result code not found 200 OK
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "serverResultCode not found ...");
        }
        // Any other status with a missing code, and any nonzero code, gives RESPONSE; for example,
        // status 500 with no code.
        if (serverResultCode == null
            || serverResultCode.intValue() != CODE_OK) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE,
                    "serverResultCode=" + serverResultCode);
        }
    }

    /**
     * convert special characters to entity reference.
     */
    /** Called form of {@link #escapeXml(String)}. */
    static String escape(String src) {
        return escapeXml(src);
    }

    /**
     * The ampersand is replaced first, because the later steps insert entities that begin with an
     * ampersand; in the other order, a less-than sign would end up as &amp;lt;. For example, a<b"c
     * becomes a&lt;b&quot;c. Tab, line feed and carriage return become numeric character
     * references.
     */
    static String escapeXml(String src) {
        String dst = src;
        dst = replaceAll(dst, AMPERSAND, AMP_ENTITY);
        dst = replaceAll(dst, LT_CHAR, LT_ENTITY);
        dst = replaceAll(dst, GT_CHAR, GT_ENTITY);
        dst = replaceAll(dst, QUOTE_CHAR, QUOT_ENTITY);
        dst = replaceAll(dst, TAB_CHAR, TAB_ENTITY);
        dst = replaceAll(dst, LF_CHAR, LF_ENTITY);
        dst = replaceAll(dst, CR_CHAR, CR_ENTITY);

        return dst;
    }

    /**
     * Parses server response.
     *
     * @return The result.
     * @throws UpdateConnectException
     *             throw if error occurs while parsing.
     */
    private final UpdateVersionUpReport parseVersionUpReport()
            throws UpdateConnectException
    {
        UpdateVersionUpReport result = new UpdateVersionUpReport();

        Document document = null;
        // Any failure from opening the stream through parsing, including Errors, is caught below
        // as a Throwable and reported as RESPONSE_PARSE_ERROR.
        try {
            InputStream is = getResponseStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Refuse DOCTYPE declarations so that external entities are never resolved.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // The parser does not support this feature.
            }
            DocumentBuilder builder   = factory.newDocumentBuilder();
            document = builder.parse(is);
        } catch (Throwable e) {
            LogUtil.warn("exeption: ", e);
            throw new UpdateConnectException(
                    UpdateError.RESPONSE_PARSE_ERROR,
                    "parse error.");
        }

        // The document's first child is taken as the reply root. Only its direct children named
        // next, apl and retry are read; all other children are skipped.
        Node root = document.getFirstChild();
        NodeList childList = root.getChildNodes();
        int childCount = childList.getLength();
        // Counts next tags; the check after the loop requires exactly one.
        int childCheck = 0; // next check
        // Declared outside the loop so that the retry check after the loop sees the last value
        // parsed from any retry tag.
        int minTiming = INVALID_VALUE;
        int maxTiming = INVALID_VALUE;
        int tries = INVALID_VALUE;
        for (int ii = 0; ii < childCount; ii++) {
            Node child = childList.item(ii);
            String childName = child.getNodeName();
            if (childName.equals(TAG_NEXT)) {
                //next
                String nextCheck = child.getFirstChild().getNodeValue();
                // Parsed as a long so that values above Integer.MAX_VALUE can be rejected before
                // the int cast. For example, 3600 is kept as 3600, while -1 or 2147483648 give
                // RESPONSE_SYNTAX.
                long nextCheckTime = Long.valueOf(nextCheck);
                if (nextCheckTime < 0 || INT_MAX_VALUE < nextCheckTime) {
                    throw new UpdateConnectException(
                            com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                            "next check time is illegal.");
                }
                result.setNextCheckTime((int)nextCheckTime);
                childCheck++;
                LogUtil.debug("set next checktime :" + nextCheckTime);
            } else if (childName.equals(TAG_APL)) {
                //apl
                NodeList aplNode = child.getChildNodes();
                UpdateApplicationReport aplReport = parseApplicationReport(aplNode);
                // Forced update and automatic update must not both be set.
                if (aplReport.getForceUpdate() == 1
                        && aplReport.getAutoUpdate() == 1) {
                    LogUtil.info("force update & auto update exist -> auto update no");
                    aplReport.setAutoUpdate(0);
                }
                result.addApplicationReport(aplReport);
            } else if (childName.equals(TAG_RETRY)) {
                // If tags <retry> and </retry> exist.
                NodeList retryNode = child.getChildNodes(); // child: <retry>;
                // Each child of retry is matched by name. An empty or non-numeric value leaves the
                // earlier value in place, which is -1 until one parses, and that value is still
                // passed to the report setter.
                int retryCount = retryNode.getLength();
                Node retry = null;
                for (int jj = 0; jj < retryCount; jj++) {
                    retry = retryNode.item(jj);
                    String retryName = retry.getNodeName();

                    Node firstNode = retry.getFirstChild();
                    if (retryName.equals(TAG_MIN_TIMING)) { // 最小值
                        if (firstNode != null) {
                            try {
                                minTiming = Integer.parseInt(firstNode.getNodeValue());
                            } catch (NumberFormatException e) {
                                LogUtil.error("minTiming format error:" + minTiming, e);
                            }
                        }
                        result.setRetryMinTiming(minTiming);
                    } else if (retryName.equals(TAG_MAX_TIMING)) { // 最大值
                        if (firstNode != null) {
                            try {
                                maxTiming = Integer.parseInt(firstNode.getNodeValue());
                            } catch (NumberFormatException e) {
                                LogUtil.error("maxTiming format error:" + maxTiming, e);
                            }
                        }
                        result.setRetryMaxTiming(maxTiming);
                    } else if (retryName.equals(TAG_TRIES)) {
                        if (firstNode != null) {
                            try {
                                tries = Integer.parseInt(firstNode.getNodeValue());
                            } catch (NumberFormatException e) {
                                LogUtil.error("tries format error:" + tries, e);
                            }
                        }
                        result.setRetryTries(tries);
                    }
                }
            }
        }

        // Both a missing next tag and two or more next tags fail here.
        if (childCheck != 1) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "next tag is illegal.");
        }
        // All three retry values must have parsed, and minTiming must not exceed maxTiming. For
        // example, minTiming 30 with maxTiming 10 is rejected, while 10, 30 and tries 3 pass.
        if (result.hasRetry()) {
            if (minTiming == INVALID_VALUE || maxTiming == INVALID_VALUE || tries == INVALID_VALUE) { //-1: Invalid
                throw new UpdateConnectException(
                        com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                        "retry tag is illegal. minTiming = " + minTiming + " / maxTiming = " + maxTiming + " / tries = " + tries);
            } else if (minTiming > maxTiming) {
                throw new UpdateConnectException(
                        com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                        "retry tag is illegal. minTiming(" + minTiming + ") > maxTiming(" + maxTiming + ")");
            }
        }
        return result;
    }

    /**
     * Replaces all oldString occurrences with newString in original.
     */
    static String replaceAll(String original,
                             String oldString,
                             String newString) {
        int pos = original.indexOf(oldString);

        if (pos == -1) {
            // If oldString does not exist in original.
            return original;
        }

        StringBuffer outBuf = new StringBuffer();
        // Copies the text before the match unchanged, then appends the replacement.
        outBuf.append(original.substring(0, pos) + newString);
        // The remainder is processed only if the match is not at the end; for example replacing
        // "&" in "a&b" gives "a&amp;" and then recurses on "b".
        if (pos + oldString.length() < original.length()) {
            String subStr =
                    original.substring(pos + oldString.length(), original.length());
            outBuf.append(replaceAll(subStr, oldString, newString));
        }
        return outBuf.toString();
    }

    /**
     * Sends a request to server.
     *
     * @throws UpdateConnectException
     *             throw if error occurs.
     */
    private final void requestUpdate()
            throws UpdateConnectException
    {
        // Sets socket timeout.
        setSocketTimeout(TIMEOUT_MS);
        // Catch order matters: the final Exception clause takes whatever the three specific
        // clauses before it did not.
        try {
            // Connects server.
            connect(TIMEOUT_MS, handler, null, false);
        } catch (SocketTimeoutException e) {
            CommonUtil.notifyConnectionError(context);
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RECEIVE_TIMEOUT, e);
        } catch (SocketException e) {
            CommonUtil.notifyConnectionError(context);
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.CONNECT_TIMEOUT, e);
        } catch (AuthenticationException e) {
            CommonUtil.notifyConnectionError(context);
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.AUTHENTICATION, e);
        } catch (Exception e) {
            CommonUtil.notifyConnectionError(context);
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.CONNECT, e);
        }
    }

    /**
     * Builds one apl element per installed package inside requestRoot, escaping names with
     * escapeXml. For package a&b at version 5, the entry is
     * <apl><name>a&amp;b</name><versioncode>5</versioncode></apl>. An empty array yields only the
     * opening prefix and the closing tag.
     */
    private final void buildRequestBody(InstalledPackageInfo[] list)
    {
        StringBuffer requestParams = new StringBuffer();
        // Cleared first, so if building stops partway the field holds null rather than the body of
        // a previous check.
        requestBody = null;

        requestParams.append(XML_DECLARATION_PREFIX);

        for (InstalledPackageInfo application : list) {
            requestParams.append(APL_START_TAG);
            requestParams.append(NAME_START_TAG);
            String encodePackageName = escapeXml(application.packageName);
            requestParams.append(encodePackageName);
            requestParams.append(NAME_END_TAG);
            requestParams.append(VERSION_CODE_START_TAG);
            int versionCode = application.versionCode;
            // Only values below zero are sent as 1; zero passes through unchanged.
            if (versionCode < 0) {
                LogUtil.debug("versionCode under 0: " + versionCode);
                versionCode = 1;
            }
            LogUtil.debug("PackageName:" + application.packageName + " versionCode:" + versionCode);
            requestParams.append(versionCode);
            requestParams.append(VERSION_CODE_END_TAG);
            requestParams.append(APL_END_TAG);
        }

        requestParams.append(REQUEST_ROOT_END_TAG);
        requestBody = requestParams.toString();
    }

    /**
     * Returns the URL given to the constructor, unchanged.
     */
    @Override
    protected String getServerUrl()
    {
        return serverUrl;
    }

    /**
     * Counts and checks the tags of one apl element before parsing, throwing RESPONSE_SYNTAX at
     * the first rule broken. Boolean tags accept only true or false, and exist also accepts
     * unsupport. After the loop: name, aplid and exist must each occur exactly once, and update
     * and force at most once. Update is refused when exist is false or unsupport. Force is refused
     * when exist is not true or update is false. An auto value of true needs versioncode and
     * entryVer values that parsed to something other than -1.
     */
    final void validateApplicationTags(NodeList aplNode)
            throws UpdateConnectException
    {
        int aplSize = aplNode.getLength();
        int nameCount = 0;
        int aplIdCount = 0;
        int existCount = 0;
        int updateCount = 0;
        int forceCount = 0;
        // Set by an exist value of false or unsupport; used to refuse an update tag.
        boolean notExistFlag = false;
        int autoCount = 0;
        // Set by an exist value of false or unsupport, and by an update value of false; used to
        // refuse a force tag.
        boolean unnecessaryUpdateTagFlag = false;
        // These stay -1 when the tag is missing, empty or not a number, and that makes an auto
        // value of true invalid.
        int entryVersion = INVALID_VALUE;
        int versionCode = INVALID_VALUE;

        for (int ii = 0; ii < aplSize; ii++) {
            Node node = aplNode.item(ii);
            String nodeName = node.getNodeName();
            Node  message = node.getFirstChild();
            if (nodeName.equals(TAG_NAME)) {
                nameCount++;
            } else if (nodeName.equals(TAG_APL_ID)) {
                aplIdCount++;
            } else if (nodeName.equals(TAG_EXIST)) { // 存在フラグ
                if (message.getNodeValue().equals(TRUE_STRING_A)) {
                    existCount++;
                } else if (message.getNodeValue().equals(FALSE_STRING_A)
                        || message.getNodeValue().equals(VALUE_UNSUPPORTED)) {
                    existCount++;
                    notExistFlag = true;
                    unnecessaryUpdateTagFlag = true;
                } else {
                    throw new UpdateConnectException(
                            com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                            "exist tag value is illegal.");
                }
            } else if (nodeName.equals(TAG_UPDATE)) { // 更新フラグ
                if (message.getNodeValue().equals(TRUE_STRING_B)) {
                    updateCount++;
                } else if (message.getNodeValue().equals(FALSE_STRING_B)) {
                    updateCount++;
                    unnecessaryUpdateTagFlag = true;
                } else {
                    throw new UpdateConnectException(
                            com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                            "update tag value is illegal.");
                }
            } else if (nodeName.equals(TAG_FORCE)) {
                if (message.getNodeValue().equals(TRUE_STRING_C)) {
                	//do nothing
                } else if (message.getNodeValue().equals(FALSE_STRING_C)) {
                	//do nothing
                } else {
                    throw new UpdateConnectException(
                            com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                            "force tag value is illegal.");
                }
                forceCount++;
            } else if (nodeName.equals(TAG_VERSION_CODE)) {
                if (message != null) {
                    try {
                        versionCode = Integer.parseInt(message.getNodeValue());
                    } catch (NumberFormatException e) {
                        LogUtil.error("versionCode format error:" + versionCode, e);
                        versionCode = -1;
                    }
                }

            } else if (nodeName.equals(TAG_AUTO)) { // 自動更新タグ
                if (message.getNodeValue().equals(TRUE_STRING_D)) {
                    // Only a true value is counted; an auto value of false is accepted and has no
                    // effect.
                    autoCount++;
                } else if (message.getNodeValue().equals(FALSE_STRING_D)) {
                	//do nothing
                } else {
                    throw new UpdateConnectException(
                            com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                            "autoupdate tag value is illegal.");
                }
            } else if (nodeName.equals(TAG_ENTRY_VERSION)) {
                if (message != null) {
                    try {
                        entryVersion = Integer.parseInt(message.getNodeValue());
                    } catch (NumberFormatException e) {
                        LogUtil.error("entryVersion format error:" + entryVersion, e);
                        entryVersion = -1;
                    }
                }
            }

        }
        if (nameCount != 1 || aplIdCount != 1 || existCount != 1) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "The number of tag is illegal.");
        } else if (updateCount > 1 || forceCount > 1) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "The number of tag is illegal.");
        } else if (updateCount == 1 && notExistFlag) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "update Tag is illegal.");
        } else if (forceCount == 1 && unnecessaryUpdateTagFlag) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "force Tag is illegal.");
        } else if (autoCount == 1 && (versionCode == -1 || entryVersion == -1)) {
            throw new UpdateConnectException(
                    com.ixvano.android.applicationmanager.update.UpdateError.RESPONSE_SYNTAX,
                    "autoupdate is illegal.");
        }

    }
    /**
     * Returns tryCount as decimal text; the log line names it X-TryCount.
     */
    @Override
    final String getTryCount()
    {
        LogUtil.verbose("X-TryCount = " + tryCount);
        return String.valueOf(tryCount);
    }

    /**
     * Taken from CommonConfiguration, not from constructor arguments.
     */
    @Override
    protected String getServiceId()
    {
        return CommonConfiguration.getServiceId();
    }

    @Override
    protected String getServiceVersion()
    {
        return CommonConfiguration.getServiceVersion();
    }

    /**
     * Runs the steps in the order they depend on: the body is built before connecting, and the
     * status is checked before the reply is parsed. The finally clause closes the connection
     * whether the check returns or throws.
     */
    public UpdateVersionUpReport checkForUpdate(InstalledPackageInfo[] applications)
            throws UpdateConnectException
    {
        try {
            buildRequestBody(applications);
            requestUpdate();
            checkHttpResult();
            return parseVersionUpReport();
        } finally {
            closeConnection();
        }
    }

    /**
     * Adds to the map from the base class: X-FirstCom=1 only for an initial update, and
     * X-MultiAccount on every request, with its value from CommonUtil.
     */
    @Override
    final Map<String, String> getRequestHeaders()
    {
        Map<String, String> header = super.getRequestHeaders();

        if (initialUpdate) {
            LogUtil.debug("set request header of initial update ON.");
            header.put(HEADER_FIRST_COM, HEADER_VALUE_FIRST_COM);
        }

        header.put(HEADER_MULTI_ACCOUNT, CommonUtil.getMultiAccountValue(context));
        return header;
    }

    /**
     * Wraps requestBody as UTF-8 with an XML content type, so it relies on buildRequestBody having
     * run first. If the encoding is refused, it logs the error and returns null, skipping the exit
     * log.
     */
    @Override
    protected HttpUrlConnectionEntity createRequestEntity()
    {
        LogUtil.enter();

        HttpUrlConnectionEntity entity = null;
        try {
            entity = new HttpUrlConnectionEntity(requestBody, "UTF-8");
            entity.setContentType(CONTENT_TYPE_XML);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(
                    "UrlEncodedFormEntity() throws " + e.toString(), e);
            return null;
        }

        LogUtil.exit();
        return entity;
    }
}
