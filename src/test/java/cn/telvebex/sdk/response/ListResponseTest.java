/*
 * Registers ListResponse's descriptor with XmlEntity, parses a small UTF-8 XML document through
 * SdkUtil.parseObject, and checks that the three paging tags reach typed getters: pageCount and
 * currentPage as Integer, totalRows as Long.
 */
package cn.telvebex.sdk.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.model.XmlEntity;

/** A list response binds its paging fields, whose tags the parser reads in lower case. */
@RunWith(RobolectricTestRunner.class)
public class ListResponseTest {

    @Test
    public void pagingFieldsAreBound() throws Exception {
        XmlEntity.register(ListResponse.createResponseDescriptor());
        // The result is cast to ListResponse, so the descriptor has to be registered before this
        // call.
        ListResponse response = (ListResponse) SdkUtil.parseObject(("<ListResponse><pageCount>3</pageCount>"
                + "<totalRows>42</totalRows><currentPage>2</currentPage></ListResponse>").getBytes("UTF-8"));
        assertEquals(Integer.valueOf(3), response.getPageCount());
        assertEquals(Long.valueOf(42), response.getTotalRows());
        assertEquals(Integer.valueOf(2), response.getCurrentPage());
    }
}
