/*
 * Holds four strings for a store, StoreId, ChannelType, ContractState and AgreementUrl, each
 * stored and returned unchanged.
 */
package cn.welraria.app.bean;

public class GetTlAgreementBean {

    private String StoreId;
    /**
     * ChannelType here is a String, whereas the item ChannelType in GetStoreDataAuthBean is an
     * int, so comparing them requires a conversion.
     */
    private String ChannelType;
    private String ContractState;
    private String AgreementUrl;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String ChannelType) {
        this.ChannelType = ChannelType;
    }

    public String getContractState() {
        return ContractState;
    }

    public void setContractState(String ContractState) {
        this.ContractState = ContractState;
    }

    public String getAgreementUrl() {
        return AgreementUrl;
    }

    public void setAgreementUrl(String AgreementUrl) {
        this.AgreementUrl = AgreementUrl;
    }
}
