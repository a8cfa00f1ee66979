/*
 * Holds a parsed user-info response: an int status code, an optional error text and one
 * ResultEntity whose fields are strings except goods_ids. Field names match the JSON keys in
 * snake_case so Gson can fill them by name. superX is the only renamed field and goods_ids the
 * only untyped one. MainActivity reads the hash from the result to decide whether the user must
 * verify a phone again. Every other value is handed out unchanged through plain getters and
 * setters.
 */
package com.peltalix.duolasonghuo.javabean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one. Any key missing from the
 * JSON leaves its field at the default: 0 for code, null for the rest.
 */
public class UserInfor {

    /**
     * Primitive int, so an absent code reads back as 0 and can't be told apart from a literal 0
     * sent by the server.
     */
    private int code;

    /**
     * Null when the response carries no result object, so callers that chain getResult() calls
     * must check it first, as MainActivity.initData does.
     */
    private ResultEntity result;
    /**
     * The underscore must stay in this name, because Gson matches the field to the JSON key by
     * name.
     */
    private String error_text;

    /**
     * Gson reads and writes the fields directly, so getters and setters play no part in parsing
     * and renaming them doesn't change the JSON mapping.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getError_text() {
        return error_text;
    }

    public void setError_text(String error_text) {
        this.error_text = error_text;
    }

    /**
     * Static nested, so Gson can create it without an enclosing UserInfor instance. Counts, flags,
     * coordinates and money-looking values such as score, is_v, latitude and price are all
     * Strings. Gson's String adapter also accepts JSON numbers and booleans and stores their text,
     * so callers parse them themselves and must expect null or unparsable text.
     */
    public static class ResultEntity {
        private String category_ids;
        private String phone;
        private String logo;
        /**
         * A JSON true lands here as the text "true" and a JSON 1 as "1", so flag checks must
         * compare strings in the exact form the server sends.
         */
        private String is_v;
        private String is_proxy;
        private String score;
        private String not_num;
        private String geohash;
        private String sex;
        private String type;
        private String from;
        private String id;
        private String deny;
        private String opening_hours;
        private String all_msg_num;
        private String delivery_type;
        /**
         * super is a Java keyword and can't name a field, so the JSON key super is mapped to
         * superX here. Renaming superX keeps parsing intact, but dropping the annotation would
         * stop it being filled from JSON.
         */
        @SerializedName("super")
        private String superX;
        private String all_not_num;
        private String user_id;
        /**
         * Latitude and longitude are stored as text, so any numeric use has to parse them and
         * handle null when the key is absent.
         */
        private String latitude;
        private String wholesaler_id;
        private String bank;
        private String card;
        private String logistics;
        private String has_local;
        private String longitude;
        private String location;
        private String province;
        private String has_store;
        private String create_time;
        private String order_num;
        private String register_ids;
        private String status;
        private String city;
        private String brief;
        private String online;
        private String deliver_time;
        private String store;
        private String msg_num;
        /**
         * Read by MainActivity.initData: when it is empty, the login check fails and the phone
         * verification screen is opened.
         */
        private String hash;
        private String wholesaler;
        private String notice;
        /**
         * This distance is text, while WholesalerOrdersBean keeps its distance as an int, so
         * moving the value between the two needs conversion.
         */
        private String distance;
        private String domain;
        private String name;
        private String amount;
        private String price;

        private String store_id;

        private String spare_number;
        /**
         * Declared as Object so Gson keeps whatever JSON shape arrives: an array becomes a List,
         * an object a Map, a number a Double and a string a String. Callers must check the runtime
         * type before casting.
         */
        private Object goods_ids;

        public String getSpare_number() {
            return spare_number;
        }

        public void setSpare_number(String spare_number) {
            this.spare_number = spare_number;
        }

        /**
         * Returns the raw untyped value; see the field for the runtime types it can hold.
         */
        public Object getGoods_ids() {
            return goods_ids;
        }

        public void setGoods_ids(Object goods_ids) {
            this.goods_ids = goods_ids;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }


        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getCategory_ids() {
            return category_ids;
        }

        public void setCategory_ids(String category_ids) {
            this.category_ids = category_ids;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIs_v() {
            return is_v;
        }

        public void setIs_v(String is_v) {
            this.is_v = is_v;
        }

        public String getIs_proxy() {
            return is_proxy;
        }

        public void setIs_proxy(String is_proxy) {
            this.is_proxy = is_proxy;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNot_num() {
            return not_num;
        }

        public void setNot_num(String not_num) {
            this.not_num = not_num;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getDeny() {
            return deny;
        }

        public void setDeny(String deny) {
            this.deny = deny;
        }

        public String getOpening_hours() {
            return opening_hours;
        }

        public void setOpening_hours(String opening_hours) {
            this.opening_hours = opening_hours;
        }

        public String getAll_msg_num() {
            return all_msg_num;
        }

        public void setAll_msg_num(String all_msg_num) {
            this.all_msg_num = all_msg_num;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        /**
         * The getter and setter keep the Java-side name, while the JSON still uses super.
         */
        public String getSuperX() {
            return superX;
        }

        public void setSuperX(String superX) {
            this.superX = superX;
        }

        public String getAll_not_num() {
            return all_not_num;
        }

        public void setAll_not_num(String all_not_num) {
            this.all_not_num = all_not_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getWholesaler_id() {
            return wholesaler_id;
        }

        public void setWholesaler_id(String wholesaler_id) {
            this.wholesaler_id = wholesaler_id;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getHas_local() {
            return has_local;
        }

        public void setHas_local(String has_local) {
            this.has_local = has_local;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getHas_store() {
            return has_store;
        }

        public void setHas_store(String has_store) {
            this.has_store = has_store;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getRegister_ids() {
            return register_ids;
        }

        public void setRegister_ids(String register_ids) {
            this.register_ids = register_ids;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public void setDeliver_time(String deliver_time) {
            this.deliver_time = deliver_time;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getMsg_num() {
            return msg_num;
        }

        public void setMsg_num(String msg_num) {
            this.msg_num = msg_num;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getWholesaler() {
            return wholesaler;
        }

        public void setWholesaler(String wholesaler) {
            this.wholesaler = wholesaler;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
