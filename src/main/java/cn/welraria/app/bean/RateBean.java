/*
 * Holds a set of rate limits. For each name group (Timing, Wechat, Alipay, Union, Do, PayCard,
 * NFCMin, NFCMax) it keeps a minimum, a maximum and a default as doubles, plus minimum, maximum
 * and default cap values as ints. Every field is a primitive starting at 0.0 or 0 and is read and
 * written only through its own accessor pair, so a bean that was never filled reports zero
 * everywhere rather than null. No method checks one value against another.
 */
package cn.welraria.app.bean;

public class RateBean {

    /**
     * Timing values are declared in Default, Max, Min order, while the other groups run Min first,
     * then Max, then Default; the order has no effect on behavior.
     */
    private double DefaultTimingRation;
    private double MaxTimingRation;
    private double MinTimingRation;
    private double MinWechatRation;
    private double MinAlipayRation;
    private double MinUnionRation;
    private double MinDoRation;
    private double MinPayCardRation;
    /**
     * NFC has two rate pairs, NFCMin and NFCMax, each with its own Min, Max and Default field,
     * giving six NFC fields in all.
     */
    private double MinNFCMinRation;
    private double MinNFCMaxRation;
    /**
     * Cap values are int, not double, so a fractional value cannot be held. Casting 2.9 to int
     * before setMinCapValue stores 2, and a caller comparing a cap with a rate compares an int
     * with a double.
     */
    private int MinCapValue;
    private double MaxWechatRation;
    private double MaxAlipayRation;
    private double MaxUnionRation;
    private double MaxDoRation;
    private double MaxPayCardRation;
    private double MaxNFCMinRation;
    private double MaxNFCMaxRation;
    private int MaxCapValue;
    /**
     * Nothing keeps a default between its minimum and maximum. With MinWechatRation 0.2,
     * MaxWechatRation 0.6 and DefaultWechatRation 0.8, every setter still accepts the values, so
     * any range check belongs to the code that uses them.
     */
    private double DefaultWechatRation;
    private double DefaultAlipayRation;
    private double DefaultUnionRation;
    private double DefaultDoRation;
    private double DefaultPayCardRation;
    /**
     * The default NFC pair again splits into NFCMin and NFCMax fields, and each is set and read
     * separately.
     */
    private double DefaultNFCMinRation;
    private double DefaultNFCMaxRation;
    private int DefaultCapValue;

    /**
     * Doubles keep binary fractions, so a value like 0.38 is held as the nearest double;
     * formatting or comparing rates for display may need rounding.
     */
    public double getDefaultTimingRation() {
        return DefaultTimingRation;
    }

    public void setDefaultTimingRation(double DefaultTimingRation) {
        this.DefaultTimingRation = DefaultTimingRation;
    }

    public double getMaxTimingRation() {
        return MaxTimingRation;
    }

    public void setMaxTimingRation(double MaxTimingRation) {
        this.MaxTimingRation = MaxTimingRation;
    }

    public double getMinTimingRation() {
        return MinTimingRation;
    }

    public void setMinTimingRation(double MinTimingRation) {
        this.MinTimingRation = MinTimingRation;
    }

    public double getMinWechatRation() {
        return MinWechatRation;
    }

    public void setMinWechatRation(double MinWechatRation) {
        this.MinWechatRation = MinWechatRation;
    }

    public double getMinAlipayRation() {
        return MinAlipayRation;
    }

    public void setMinAlipayRation(double MinAlipayRation) {
        this.MinAlipayRation = MinAlipayRation;
    }

    public double getMinUnionRation() {
        return MinUnionRation;
    }

    public void setMinUnionRation(double MinUnionRation) {
        this.MinUnionRation = MinUnionRation;
    }

    public double getMinDoRation() {
        return MinDoRation;
    }

    public void setMinDoRation(double MinDoRation) {
        this.MinDoRation = MinDoRation;
    }

    public double getMinPayCardRation() {
        return MinPayCardRation;
    }

    public void setMinPayCardRation(double MinPayCardRation) {
        this.MinPayCardRation = MinPayCardRation;
    }

    public double getMinNFCMinRation() {
        return MinNFCMinRation;
    }

    public void setMinNFCMinRation(double MinNFCMinRation) {
        this.MinNFCMinRation = MinNFCMinRation;
    }

    public double getMinNFCMaxRation() {
        return MinNFCMaxRation;
    }

    public void setMinNFCMaxRation(double MinNFCMaxRation) {
        this.MinNFCMaxRation = MinNFCMaxRation;
    }

    public int getMinCapValue() {
        return MinCapValue;
    }

    /**
     * Any int is accepted, including negatives and values above MaxCapValue.
     */
    public void setMinCapValue(int MinCapValue) {
        this.MinCapValue = MinCapValue;
    }

    public double getMaxWechatRation() {
        return MaxWechatRation;
    }

    public void setMaxWechatRation(double MaxWechatRation) {
        this.MaxWechatRation = MaxWechatRation;
    }

    public double getMaxAlipayRation() {
        return MaxAlipayRation;
    }

    public void setMaxAlipayRation(double MaxAlipayRation) {
        this.MaxAlipayRation = MaxAlipayRation;
    }

    public double getMaxUnionRation() {
        return MaxUnionRation;
    }

    public void setMaxUnionRation(double MaxUnionRation) {
        this.MaxUnionRation = MaxUnionRation;
    }

    public double getMaxDoRation() {
        return MaxDoRation;
    }

    public void setMaxDoRation(double MaxDoRation) {
        this.MaxDoRation = MaxDoRation;
    }

    public double getMaxPayCardRation() {
        return MaxPayCardRation;
    }

    public void setMaxPayCardRation(double MaxPayCardRation) {
        this.MaxPayCardRation = MaxPayCardRation;
    }

    public double getMaxNFCMinRation() {
        return MaxNFCMinRation;
    }

    public void setMaxNFCMinRation(double MaxNFCMinRation) {
        this.MaxNFCMinRation = MaxNFCMinRation;
    }

    public double getMaxNFCMaxRation() {
        return MaxNFCMaxRation;
    }

    public void setMaxNFCMaxRation(double MaxNFCMaxRation) {
        this.MaxNFCMaxRation = MaxNFCMaxRation;
    }

    public int getMaxCapValue() {
        return MaxCapValue;
    }

    public void setMaxCapValue(int MaxCapValue) {
        this.MaxCapValue = MaxCapValue;
    }

    public double getDefaultWechatRation() {
        return DefaultWechatRation;
    }

    public void setDefaultWechatRation(double DefaultWechatRation) {
        this.DefaultWechatRation = DefaultWechatRation;
    }

    public double getDefaultAlipayRation() {
        return DefaultAlipayRation;
    }

    public void setDefaultAlipayRation(double DefaultAlipayRation) {
        this.DefaultAlipayRation = DefaultAlipayRation;
    }

    public double getDefaultUnionRation() {
        return DefaultUnionRation;
    }

    public void setDefaultUnionRation(double DefaultUnionRation) {
        this.DefaultUnionRation = DefaultUnionRation;
    }

    public double getDefaultDoRation() {
        return DefaultDoRation;
    }

    public void setDefaultDoRation(double DefaultDoRation) {
        this.DefaultDoRation = DefaultDoRation;
    }

    public double getDefaultPayCardRation() {
        return DefaultPayCardRation;
    }

    public void setDefaultPayCardRation(double DefaultPayCardRation) {
        this.DefaultPayCardRation = DefaultPayCardRation;
    }

    public double getDefaultNFCMinRation() {
        return DefaultNFCMinRation;
    }

    public void setDefaultNFCMinRation(double DefaultNFCMinRation) {
        this.DefaultNFCMinRation = DefaultNFCMinRation;
    }

    public double getDefaultNFCMaxRation() {
        return DefaultNFCMaxRation;
    }

    public void setDefaultNFCMaxRation(double DefaultNFCMaxRation) {
        this.DefaultNFCMaxRation = DefaultNFCMaxRation;
    }

    /**
     * Returns 0 when the bean was never filled, the same as a stored zero, so callers cannot tell
     * the two apart.
     */
    public int getDefaultCapValue() {
        return DefaultCapValue;
    }

    public void setDefaultCapValue(int DefaultCapValue) {
        this.DefaultCapValue = DefaultCapValue;
    }
}
