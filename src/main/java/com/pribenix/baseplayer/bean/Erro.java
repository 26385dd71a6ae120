/*
 * Collects the numeric and string error codes used across the player and turns raw codes and
 * exceptions into reportable ones. Two static tables, filled once when the class loads, map KDM
 * codes and server codes to Chinese messages. getKdmErro consults the KDM table to decide whether
 * a code is rewritten into the 501001 form. formatErroCode is the entry point that parses a code
 * and runs it through getKdmErro. getDetailErroFromThrowAble separately maps a request failure to
 * an HTTP status or one of the network constants.
 */
package com.pribenix.baseplayer.bean;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public class Erro {

    /**
     * Codes starting 502001 relate to caching and download, and those starting 502002 below relate
     * to network and server responses.
     */
    public static final int CACHE_ALREADY_EXISTS = 502001001;
    public static final int DOWNLOAD_SPACE_NOT_ENNOUGH = 502001002;
    public static final int DOWNLOAD_UNKNOW_ERROR = 502001003;
    public static final int CAHE_NO_EXISTS = 502001006;
    public static final int CAHE_DELETE_FAIL_FROM_SERVER = 502001007;
    public static final int CAHE_CACHEDOEN_FAIL_FROM_SERVER = 502001008;
    public static final int CAHE_CACHEINFO_FAIL_FROM_SERVER = 502001009;
    public static final int CAHE_DOWNLOAD_ERRO = 502001010;

    public static final int NET_ERRO = 502002007;
    public static final int NET_CONNECT_FAILED = 502002008;
    public static final int DOWNLOAD_MAP_FAILED = 502002009;
    public static final int SERVER_NOT_ZERO_ERRO = 502002004;
    public static final int SERVER_OR_NET_ERRO = 502002005;
    public static final int SERVER_JSON_PARSE_ERRO = 502002006;



    public static final int SUCCESS = 200;
    /**
     * kdm AUTH ERRO
     */
    public static final int KDM_AUTH_ERRO = 501001037;
    public static final int KDM_PUB_ERRO = 501001031;
    /**
     * sever erro
     */

    public static final String PLAY_SERVER_REGIST_INFO_ERRO = "135081001";//用户注册信息异常
    public static final int PLAY_PROGRESS_UPLOAD_ERRO = 100004004;//上传进度返回错误
    public static final String PLAY_ALREADY_CACHE_ERRO = "135051008";//影片在其他设备进行了缓存，不能在本设备播放

    /**
     * These KDM codes are strings in the same negative form used as keys of KDMERROS, while a few
     * sibling KDM codes are declared as int instead.
     */
    public static  final  String KDM_KEYID_EMP_ERRO = "-10036";
    public static final String KDM_TICKET_EMP_ERRO = "-10034";
    public static final String KDM_CERT_EMP_ERRO = "-10035";
    public static final int KDM_CERT_TICKET_NOT_FIT_ERRO = -10031;
    public static final int  PLAY_ERRO_SOFT = 10008;
    public static final int KDM_AUTH_FAIL_ERRO = -10037;
    public static final String KDM_DOUBLE_AUTH_ERRO = "-10039";//sdk双向鉴权
    public static final String KDM_PARAM_MISSIN_ERRO = "-10040";
    public static final String KDM_TEST_AUTH_ERRO = "-10041";

    public static final String KDM_AUTH_CERT_EMP_ERRO = "-10042";//认证数据为空
    public static final String KDM_AUTH_SERVER_CERT_FORMAT_ERRO = "-10043";//鉴权服务器证书数据格式不正确
    public static final String KDM_AUTH_CERT_FAIL_ERRO = "-10044";//鉴权服务器认证失败
    public static final String KDM_AUTH_PATH_ERRO = "-10045";//缓存路径异常
    public static final String KDM_AUTH_CATCHE_FORMAT_ERRO = "-10046";//缓存文件内容格式不正确

    public static final int PLAYER_CORE_403 = 500001008;


    public static final int FFP_ERROR_CODE_READ_THREAD_ERROR = 500006000;
    public static final int FFP_ERROR_CODE_READ_FRAME_FAILED = 500006001;
    public static final int PLAY_PREPARE_ERRO = 502003001;
    public static final int PLAY_PRE_ERRO = 500006003;
    public static final int PLAY_COR_DEC_ERRO=500002004;



    /**
     * Server message table keyed by the server's code string; it is a mutable HashMap shared by
     * every caller.
     */
    public static final Map<String,String> SERVER_ERROS = new HashMap<>();
    /**
     * KDM message table keyed by negative code strings; a key with a non-empty message here is
     * what makes getKdmErro reformat a code.
     */
    public  static final  Map<String,String> KDMERROS = new HashMap<>();

    static {
        KDMERROS.put("-10030","kdmContent格式错误");
        KDMERROS.put("-10031","票据与证书不匹配");
        KDMERROS.put("-10034","票据为空");
        KDMERROS.put("-10035","证书为空");
        KDMERROS.put("-10036","keyid为空");
        KDMERROS.put("-10037","认证失败不能使用");
        KDMERROS.put("-10038","keyid不正确");
        KDMERROS.put("-10039","sdk双向鉴权失败");
        KDMERROS.put("-10040","参数有缺失");
        KDMERROS.put("-10041","测试包验证失败 该库不能使用");

        KDMERROS.put("-10042","凭证参数为空");
        KDMERROS.put("-10043","验证服务器返回数据格式出错");
        KDMERROS.put("-10044","验证凭证失败");
        KDMERROS.put("-10045","路径无效");
        KDMERROS.put("-10046","缓存的认证标记不合法");

        SERVER_ERROS.put("135000001","系统内部异常");
        SERVER_ERROS.put("135000002","请不要重复提交");
        SERVER_ERROS.put("135000003","资源未找到");
        SERVER_ERROS.put("135000004","rpc调用ticket-service失败或超时");
        SERVER_ERROS.put("135000005","rpc调用live-service失败或超时");
        SERVER_ERROS.put("135000006","rpc调用goods-service失败或超时");
        SERVER_ERROS.put("135000007","rpc调用media-service失败或超时");
        SERVER_ERROS.put("135000008","rpc调用kticket-service失败或超时");

        SERVER_ERROS.put("135001001","参数校验失败");
        SERVER_ERROS.put("135001002","鉴权失败");

        SERVER_ERROS.put("135002001","参数校验失败");
        SERVER_ERROS.put("135002002","注册认证参数校验失败");

        SERVER_ERROS.put("135040000","live-service透传错误码或其他");
        SERVER_ERROS.put("135040001","live-service请求出错了");
        SERVER_ERROS.put("135041001","live-service参数不合法");
        SERVER_ERROS.put("135041004","直播还未开始或已经结束");
        SERVER_ERROS.put("135041007","直播信息不存在");
        SERVER_ERROS.put("135050000","ticket-service透传错误码或其他");

        SERVER_ERROS.put("135050001","ticket-service内部异常");
        SERVER_ERROS.put("135051001","设备不能为空");
        SERVER_ERROS.put("135051002","该影片正在其他设备播放");
        SERVER_ERROS.put("135051003","无电影票");
        SERVER_ERROS.put("135051004","参数不合法");
        SERVER_ERROS.put("135051005","电影未到开播时间");
        SERVER_ERROS.put("135051006","影片已下映，无法放映");
        SERVER_ERROS.put("135051007","电影已播放结束");
        SERVER_ERROS.put("135051008","电影在其他设备已缓存，不能播放");

        SERVER_ERROS.put("135060000","media-service透传错误码或其他");
        SERVER_ERROS.put("135060001","media-service内部异常");
        SERVER_ERROS.put("135061001","media-service参数不合法");
        SERVER_ERROS.put("135061002","正片内容为空");
        SERVER_ERROS.put("135070000","goods-service透传错误码或其他");
        SERVER_ERROS.put("135070001","goods-service内部异常");
        SERVER_ERROS.put("135073001","参数skuId为空");
        SERVER_ERROS.put("135073003","产品关系为空");
        SERVER_ERROS.put("135073004","正片标题值为空");

        SERVER_ERROS.put("135080000","kticket-service透传错误码或其他");
        SERVER_ERROS.put("135080001","kticket-service内部异常");
        SERVER_ERROS.put("135081001","用户注册信息异常");
        SERVER_ERROS.put("135081002","影片不存在");
        SERVER_ERROS.put("135081003","取票日期不在档期");
        SERVER_ERROS.put("135081004","取票日期格式错误");
        SERVER_ERROS.put("135081005","做票出错");
    }


    public static boolean  isContain(String erro){
        return true;
    }


    /**
     * Converts the int to its decimal string and defers to the string overload, so -6 becomes
     * "501001045" and 404 stays "404".
     */
    public static String formatErroCode(int code){
        return formatErroCode(""+code);
    }

    /**
     * Parses the code and maps it through getKdmErro; a string that is not a decimal int,
     * including null, fails parsing, prints a stack trace and is returned unchanged.
     */
    public static String formatErroCode(String code){
        try
        {
            // Parsing also normalises the text, so "-0006" is read as -6 and comes back as
            // "501001045".
            code = getKdmErro(Integer.valueOf(code));
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return   code;
    }

    /**
     * Checks exception types in order and returns the first match. An HTTP error yields its raw
     * status code, such as 500. A refused connection yields NET_CONNECT_FAILED and a JSON parse
     * failure yields SERVER_JSON_PARSE_ERRO. Anything else, including null, yields NET_ERRO.
     */
    public static  int   getDetailErroFromThrowAble(Throwable e){
        if (e instanceof  HttpException){
            HttpException e1= (HttpException)e;
            return e1.code();
        }
        if(e instanceof ConnectException){
            return NET_CONNECT_FAILED;
        }
        if (e instanceof JsonParseException){
            return  SERVER_JSON_PARSE_ERRO;
        }
        return  NET_ERRO;
    }

    /**
     * Rewrites a KDM return code in two steps: first -6 and -7 collapse to -10045 and -5 to
     * -10044, then any result found in KDMERROS has its "-100" prefix replaced with "5010010".
     */
    public static String getKdmErro(int code) {
        String err = "";
        switch (code) {
            case -7:
            case -6:
                err = "-10045";//路径无效
                break;
            case -5:
                err = "-10044";//验证凭证失败
                break;
            // Codes without a special case keep their value, so an unknown code such as -3 passes
            // through both steps as "-3".
            default:
                err = "" + code;
        }

        // 已知的kdm错误码转换为5010010开头的格式
        if (!TextUtils.isEmpty(KDMERROS.get(err))) {
            err = err.replace("-100","5010010");
        }

        return err;

    }
}
