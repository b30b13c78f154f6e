/*
 * Paged response that adds page count, total rows and current page to Response.
 * createResponseDescriptor registers one binder per paging field under lowercase element names.
 * The getters substitute defaults for fields that were never set.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.model.ModelDescriptor;

public class ListResponse extends Response {

    Integer pageCount;
    Long totalRows;
    Integer currentPage;

    public static ModelDescriptor createResponseDescriptor() {
        ModelDescriptor descriptor = new ListResponseDescriptor(ListResponse.class, "ListResponse");
        descriptor.getFieldBinders().put("totalrows", new TotalRowsBinder());
        descriptor.getFieldBinders().put("pagecount", new PageCountBinder());
        descriptor.getFieldBinders().put("currentpage", new CurrentPageBinder());
        return descriptor;
    }

    /** 分页页数 **/
    public Integer getPageCount() {
        // Defaults apply when a field is unset: page count reads as 1, total rows as 0 and current
        // page as 1. A response without paging elements therefore reports one page with zero rows.
        return pageCount == null ? 1 : pageCount;
    }

    /** 分页总条数 **/
    public Long getTotalRows() {
        return totalRows == null ? 0l : totalRows;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalRows(Long totalRows) {
        this.totalRows = totalRows;
    }

    /** 分页当前页 **/
    public Integer getCurrentPage() {
        return currentPage == null ? 1 : currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

}
