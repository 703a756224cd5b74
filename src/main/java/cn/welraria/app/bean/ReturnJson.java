/*
 * Models a response envelope of Code, Message and Data. Data goes through DataAdapter so that any
 * JSON under that key survives parsing, and callers get it back either as a String or as a Gson
 * JsonElement.
 */
package cn.welraria.app.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 接口返回：{"Code":"100","Message":"...","Data":...}
 * Data保留为JSON，getData().toString()得到Data的JSON文本（字符串类型的Data得到其内容）
 */
public class ReturnJson {

    private String Code;
    private String Message;
    @JsonAdapter(DataAdapter.class)
    private Object Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    /**
     * Data读成JsonElement（toString即JSON文本）；字符串直接取内容
     */
    public static class DataAdapter extends TypeAdapter<Object> {
        @Override
        public Object read(JsonReader in) throws IOException {
            JsonElement element = new JsonParser().parse(in);
            // A JSON string yields its unquoted content: "Data":"ok" gives the String ok, while
            // "Data":{"a":1} falls through and gives a JsonObject whose toString is {"a":1};
            // numbers and booleans also fall through as JsonPrimitive.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                return element.getAsString();
            }
            return element;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof String) {
                out.value((String) value);
            } else {
                // jsonValue writes the text unquoted, so any non-String value must have a toString
                // that is valid JSON; a JsonElement returned by read meets this and round-trips.
                out.jsonValue(value.toString());
            }
        }
    }
}
