package com.core.lib.http.model.request;

/**
 * Saves further profile data: the height in cm and the dictionary ids of education (9), job (7),
 * marital status (5) and income (10). Fields left null are not sent, so the server keeps them.
 */
public class UpdateOtherInfoRequest extends BaseRequest {
    private Integer height;
    private Integer edu;
    private Integer industry;
    private Integer job;
    private Integer marriage;
    private Integer income;

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getEdu() {
        return edu;
    }

    public void setEdu(Integer edu) {
        this.edu = edu;
    }

    public Integer getIndustry() {
        return industry;
    }

    public void setIndustry(Integer industry) {
        this.industry = industry;
    }

    public Integer getJob() {
        return job;
    }

    public void setJob(Integer job) {
        this.job = job;
    }

    public Integer getMarriage() {
        return marriage;
    }

    public void setMarriage(Integer marriage) {
        this.marriage = marriage;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }
}
