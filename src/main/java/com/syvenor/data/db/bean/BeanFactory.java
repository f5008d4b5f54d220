/*
 * Turns results into JSON strings by filling a BaseResult with a code, message and data and
 * serializing it with a new Gson on each call. Success builders use code "0000" and message
 * "success"; errorResult uses "1001" with the caller's message. List builders wrap the list in a
 * map under "list", and the paged variant adds cur_page, page_size, total and a derived last_page.
 */
package com.syvenor.data.db.bean;

import com.google.gson.Gson;
import com.syvenor.bean.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class BeanFactory {
    public static final String SUCCESS_CODE = "0000";
    public static final String ERROR_CODE = "1001";

    /**
     * Data is left unset here, and Gson by default drops null fields, so the error JSON carries
     * only code and msg.
     */
    public static String errorResult(String errorMsg) {
        BaseResult result = new BaseResult();
        result.setCode(ERROR_CODE);
        result.setMsg(errorMsg);
        return new Gson().toJson(result);
    }

    private static Map<String, Object> getListData(Object list) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> getListData(Object list, int cur_page, int page_size, int total) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("cur_page",cur_page);
        // Rounds up so a final partial page counts. For example, total 45 with page_size 10 gives 5,
        // and total 5 with page_size 10 gives 1. A page_size of 0 throws ArithmeticException.
        data.put("last_page", total / page_size + (total % page_size == 0 ? 0 : 1) );
        data.put("page_size", page_size );
        data.put("total", total);
        return data;
    }

    public static String successList(Object list) {
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(getListData(list));
        result.setMsg("success");
        return new Gson().toJson(result);
    }

    public static String successList(Object list, int cur_page, int page_size, int total) {
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(getListData(list, cur_page, page_size, total));
        result.setMsg("success");
        return new Gson().toJson(result);
    }

    /**
     * Unlike successList, obj becomes data directly, with no "list" wrapper.
     */
    public static String successResult(Object obj) {
        BaseResult result = new BaseResult();
        result.setCode(SUCCESS_CODE);
        result.setData(obj);
        result.setMsg("success");
        return new Gson().toJson(result);
    }
}
