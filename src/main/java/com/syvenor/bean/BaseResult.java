/*
 * Builds the JSON envelope that callers send back. Every static builder fills a fresh BaseResult
 * with a code, a data payload and a message, then serializes it with Gson. The success builders
 * use "0000" and the error builder uses "1001". The list builders wrap the records in a map under
 * "list", and the paged one adds cur_page, last_page, page_size and total. parseJson goes the
 * other way and yields null when Gson throws.
 */
package com.syvenor.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BaseResult {
    public static final String ERROR_CODE = "1001";
    public static final String SUCCESS_CODE = "0000";
    private String code;
    private Object data;
    private String msg;

    public BaseResult() {
    }

    public BaseResult(String code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Data is left null, and Gson omits null fields by default, so this JSON carries only code and
     * msg.
     */
    public static String errorResult(String msg) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(ERROR_CODE);
        baseResult.setMsg(msg);
        return new Gson().toJson(baseResult);
    }

    private static Map<String, Object> getListData(Object records) {
        Map<String, Object> map = new HashMap<>();
        map.put("list", records);
        return map;
    }

    /**
     * last_page rounds up so a final partial page counts: 25 items at 10 per page give 3, and 20
     * give 2. A pageSize of 0 throws ArithmeticException.
     */
    private static Map<String, Object> getListData(Object records, int pageNo, int pageSize, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("list", records);
        map.put("cur_page", pageNo);
        int lastPage = count / pageSize + (count % pageSize == 0 ? 0 : 1);
        map.put("last_page", lastPage);
        map.put("page_size", pageSize);
        map.put("total", count);
        return map;
    }

    /**
     * Any parse failure is printed and turned into null, so callers must null-check. Because data
     * is typed Object, Gson fills it with its own generic structure, such as a map for a JSON
     * object.
     */
    public static BaseResult parseJson(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, BaseResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This reports success despite its name: it uses SUCCESS_CODE with the caller's data and the
     * caller's message instead of "success".
     */
    public static String successError(Object obj, String msg) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(obj);
        baseResult.setMsg(msg);
        return new Gson().toJson(baseResult);
    }

    public static String successList(Object records) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(getListData(records));
        baseResult.setMsg("success");
        return new Gson().toJson(baseResult);
    }

    /**
     * pageNo is copied into cur_page as given and is never checked against the computed last_page,
     * so a page past the end is reported unchanged.
     */
    public static String successList(Object records, int pageNo, int pageSize, int count) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(getListData(records, pageNo, pageSize, count));
        baseResult.setMsg("success");
        return new Gson().toJson(baseResult);
    }

    public static String successResult(Object obj) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(obj);
        baseResult.setMsg("success");
        return new Gson().toJson(baseResult);
    }

    public String getCode() {
        return this.code;
    }

    public Object getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
