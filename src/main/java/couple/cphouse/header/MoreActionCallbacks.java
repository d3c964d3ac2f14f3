/*
 * Responds to the couple more-action dialog by opening a follow-up dialog on the header's
 * activity. Delete passes the partner id from the info captured when the menu opened.
 */
package couple.cphouse.header;

import couple.cphouse2.CpHouseInfo;
import couple.widget.CoupleDeleteDialog;
import couple.widget.CoupleEditNameDialog;
import couple.widget.CoupleMoreActionDialog;

public final class MoreActionCallbacks implements CoupleMoreActionDialog.MoreActionListener {
    final CpHouseInfo info;
    final CpHouseHeaderUseCase headerUseCase;

    MoreActionCallbacks(CpHouseInfo info, CpHouseHeaderUseCase headerUseCase) {
        this.info = info;
        this.headerUseCase = headerUseCase;
    }

    @Override
    public void onDeleteClick() {
        CoupleDeleteDialog dialog = new CoupleDeleteDialog();
        dialog.setCpId(this.info.getPartnerId());
        dialog.showSafely(CpHouseHeaderUseCase.activityOf(this.headerUseCase), "CpDeleteDialog");
    }

    @Override
    public void onEditNameClick() {
        CoupleEditNameDialog dialog = new CoupleEditNameDialog();
        // Edit reads the current house info at click time instead of the captured snapshot; with
        // none loaded, the house id sent is 0.
        CpHouseInfo value = (CpHouseInfo) CpHouseHeaderUseCase.houseViewModelOf(this.headerUseCase).getHouseInfo().getValue();
        dialog.setHouseId(value != null ? value.getCpId() : 0L);
        dialog.showSafely(CpHouseHeaderUseCase.activityOf(this.headerUseCase), "EditCpHouseNameDialog");
    }
}
