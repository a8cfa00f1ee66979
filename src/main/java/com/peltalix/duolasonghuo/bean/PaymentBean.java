/*
 * Carries one financial-detail record as eleven String fields plus a payer name, read and written
 * through matching getters and setters. Amounts, flags, status and the creation time are all kept
 * as text, so any numeric or date handling is left to the caller. The fields have package access,
 * so code in the same package can also read and write them without the accessors.
 */
package com.peltalix.duolasonghuo.bean;

/*财务明细实体类*/
public class PaymentBean {
    //财务明细事务id
    String id;
    //财务明细所属用户id
    String user_id;
    //财务明细被修改用户id
    String alter_user_id;
    //线上或线下
    String online;
    //收入
    String income;
    //支出
    String pay;
    //附加信息
    String additional;
    //详情
    String detail;
    //是否回退
    String is_revert;
    //财务明细创建时间
    String create_time;
    //状态
    String status;
    /**
     * Payer display name, stored and read like the other fields through its own getter and setter.
     */
    String pay_user_name;

    public String getPay_user_name() {
        return pay_user_name;
    }

    public void setPay_user_name(String pay_user_name) {
        this.pay_user_name = pay_user_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAlter_user_id() {
        return alter_user_id;
    }

    public void setAlter_user_id(String alter_user_id) {
        this.alter_user_id = alter_user_id;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIs_revert() {
        return is_revert;
    }

    public void setIs_revert(String is_revert) {
        this.is_revert = is_revert;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a one-line debug string of the eleven record fields in declaration order, each in
     * single quotes, for example id='3'; pay_user_name is not included, and a null field prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "PaymentBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", alter_user_id='" + alter_user_id + '\'' +
                ", online='" + online + '\'' +
                ", income='" + income + '\'' +
                ", pay='" + pay + '\'' +
                ", additional='" + additional + '\'' +
                ", detail='" + detail + '\'' +
                ", is_revert='" + is_revert + '\'' +
                ", create_time='" + create_time + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
