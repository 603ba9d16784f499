/*
 * Turns a failed order submission into readable text and passes it to an ErrorView.
 * handleHttpError picks a message from the code in the parsed error body. showValidationErrors
 * groups the body's validation errors by error code and translates each group. For product-related
 * codes it parses the indices in each error's field path, such as
 * orderRows[1].childProducts[0].productId, and looks up the named product, child product, bonus
 * perk, specifier or removed part in the current order. The names it finds are formatted into
 * one-name or many-name localized sentences, and if nothing translates, the raw server messages or
 * a generic resource are shown.
 */
package fi.valrano.app.checkout;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import fi.valrano.app.R;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.domain.model.NameId;
import fi.valrano.app.domain.model.order.product.OrderChildProduct;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.orderdetails.ResourcesProvider;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection;
import fi.valrano.app.purchase.bonusperk.BonusPerkSpecifier;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmationErrorMapper implements ErrorHandler
{
    /**
     * Host the mapper reports to: besides resources it supplies the order whose rows the field
     * paths index into, and shows either a ready string or a string resource together with the
     * original exception.
     */
    public interface ErrorView extends ResourcesProvider
    {
        CreateOrderUseCase getOrder();

        void showErrorMessage (String errorMessage, NetworkException error);

        void showErrorResource (@StringRes int message, NetworkException error);
    }

    public static final AppLogger LOG = AppLogger.getLogger(ConfirmationErrorMapper.class);

    /**
     * Each pattern captures the numeric indices of one field path, outer to inner, and
     * extractIndices returns them in that group order; for example CHILD_PRODUCT_ID_PATTERN on
     * orderRows[2].childProducts[0].productId yields [2, 0].
     */
    public static final Pattern ORDER_ROW_PRODUCT_ID_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.productId");

    /**
     * The patterns exclude one another, because each requires its exact segment right after the
     * row bracket; the plain product-id pattern does not match a child path, since there
     * "].childProducts" follows the first index instead of "].productId".
     */
    public static final Pattern CHILD_PRODUCT_ID_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.childProducts\\[(\\d+)]\\.productId");

    public static final Pattern BONUS_PERK_PRODUCT_ID_PATTERN =
        Pattern.compile("bonusPerks\\[(\\d+)]\\.productId");

    public static final Pattern PRODUCT_SPECIFIER_IDS_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.productSpecifierIds\\[(\\d+)]");

    public static final Pattern CHILD_PRODUCT_SPECIFIER_IDS_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.childProducts\\[(\\d+)]\\.productSpecifierIds\\[(\\d+)]");

    public static final Pattern BONUS_PERK_SPECIFIER_IDS_PATTERN =
        Pattern.compile("bonusPerks\\[(\\d+)]\\.productSpecifierIds\\[(\\d+)]");

    public static final Pattern REMOVABLE_PART_IDS_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.removablePartIds\\[(\\d+)]");

    public static final Pattern CHILD_REMOVABLE_PART_IDS_PATTERN =
        Pattern.compile("orderRows\\[(\\d+)]\\.childProducts\\[(\\d+)]\\.removablePartIds\\[(\\d+)]");

    public final ErrorView view;
    /**
     * Taken once from the view at construction; every lookup below reads this instance.
     */
    public final CreateOrderUseCase order;

    public ConfirmationErrorMapper (ErrorView view)
    {
        this.view = view;
        this.order = view.getOrder();
    }

    /**
     * Uses find(), so the pattern may match anywhere inside field and only the first match counts.
     * Each group is parsed in turn; a group too large for an int is logged and left out, so the
     * list can be shorter than groupCount. No match gives an empty list, which callers read as
     * "this field is not of this kind".
     */
    public static List<Integer> extractIndices (Pattern pattern, String field)
    {
        Matcher errorIdMatcher = pattern.matcher(field);
        List<Integer> indexes = new ArrayList<>();

        if (errorIdMatcher.find()) {
            for (int i = 1; i <= errorIdMatcher.groupCount(); i++) {
                String group = null;
                try {
                    group = errorIdMatcher.group(i);
                    final int index = Integer.parseInt(group);
                    indexes.add(index);
                }
                catch (NumberFormatException e) {
                    LOG.error("Parsing {} to integer: {}", group != null ? group : "<nogroup>", e);
                }
                catch (IllegalStateException e) {
                    LOG.error("Failed to access group {}", e);
                }
            }

            LOG.trace("Found failing indices: {}", indexes);
        }

        return indexes;
    }

    /**
     * Buckets errors by fieldErrorCode, keeping each bucket in response order, and logs every
     * error; a null error list gives an empty map. The map is a HashMap, so translateErrorCodes
     * visits codes in no fixed order and the order of the output messages can vary.
     */
    public static Map<String, List<ValidationResponse.ValidationError>> groupByErrorCode(
        ValidationResponse response
    ) {
        // There is no order in finding errors for translating them
        final Map<String, List<ValidationResponse.ValidationError>> messagesByErrorCode = new HashMap<>();
        for (ValidationResponse.ValidationError validationError : NullSafe.nullToEmptyList(response.validationErrors)) {
            String errorCode = validationError.fieldErrorCode;
            List<ValidationResponse.ValidationError> messageFieldNames = messagesByErrorCode.get(errorCode);
            if (!messagesByErrorCode.containsKey(errorCode)) {
                messageFieldNames = new ArrayList<>();
                messagesByErrorCode.put(errorCode, messageFieldNames);
            }
            messageFieldNames.add(validationError);
            LOG.error("Validation error: {}, {}, {}",
                      validationError.field,
                      errorCode,
                      validationError.errorMessage);
        }
        return messagesByErrorCode;
    }

    /**
     * Joins the names with StringUtils.joinWithLocalizedSeparators and substitutes the result, as
     * the only format argument, into a template picked by count: oneName for one name, manyNames
     * for two or more. With no names the template is empty, so the result is an empty string;
     * [Burger, Fries] takes the manyNames template.
     */
    public static String formatNames(List<String> names, @StringRes int oneName, @StringRes int manyNames, Resources res)
    {
        String commaSeparatedLastAnd = StringUtils.joinWithLocalizedSeparators(names, res);
        String listTemplate;

        switch (names.size()) {
            case 0:
                listTemplate = "";
                break;
            case 1:
                listTemplate = res.getString(oneName);
                break;
            default:
                listTemplate = res.getString(manyNames);
                break;
        }
        return String.format(listTemplate, commaSeparatedLastAnd);
    }

    /**
     * Used as the per-error text when showValidationErrors falls back to the raw server messages.
     */
    public static String getErrorMessage(ValidationResponse.ValidationError error)
    {
        return error.errorMessage;
    }

    private void showErrorResource(@StringRes int errorMessage, NetworkException error)
    {
        view.showErrorResource(errorMessage, error);
    }

    private void showErrorMessage(String errorMessage, NetworkException error)
    {
        view.showErrorMessage(errorMessage, error);
    }

    /**
     * Unlike the other add methods it does not test for a match first: with no match the index
     * list is empty and Integer.MAX_VALUE is passed as the perk position. It adds the perk's name
     * and returns true only when a selected group perk is found at that position.
     */
    public final boolean addBonusPerkError (List<String> names, String field)
    {
        Integer bonusPerkIdx = NullSafe.getOrDefault(extractIndices(BONUS_PERK_PRODUCT_ID_PATTERN, field), 0, Integer.MAX_VALUE);
        BonusPerkSelection perk = NullSafe.getOrNull(order.getSelectedGroupPerks(), bonusPerkIdx);

        if (perk != null) {
            names.add(perk.getName());
            return true;
        }
        return false;
    }

    /**
     * Resolves orderRows[r].childProducts[c].productId: row r through findOrderProduct, then item
     * c of that product. Returns false, after a warning, when the path matches but either lookup
     * finds nothing.
     */
    public final boolean addChildProductError (List<String> names, String field)
    {
        String childProductFormat = view.getResources().getString(
            R.string.purchase_send_error_format_childproduct_with_product);
        List<Integer> indices = extractIndices(CHILD_PRODUCT_ID_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int childProductIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);

            OrderProduct product = findOrderProduct(orderRowIdx);
            OrderChildProduct childProduct = product != null ?
                            NullSafe.getOrNull(product.getItems(), childProductIdx) : null;

            if (product != null && childProduct != null) {
                // The child name is the first format argument and the parent product name the
                // second.
                names.add(String.format(childProductFormat, childProduct.getName(), product.getName()));
                return true;
            }

            LOG.warn("No item found in use case for field {}", field);
        }
        return false;
    }

    /**
     * Handles orderRows[r].productId only; row r goes through findOrderProduct because rows are
     * counted per getVersion() unit, not per product.
     */
    public final boolean addProductError (List<String> names, String field)
    {
        List<Integer> indices = extractIndices(ORDER_ROW_PRODUCT_ID_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            OrderProduct product = findOrderProduct(orderRowIdx);
            if (product != null) {
                names.add(product.getName());
                return true;
            }

            LOG.warn("No item found in use case for field {}", field);
        }
        return false;
    }

    /**
     * ErrorHandler entry point: whatever the failure, it logs the message and shows the generic
     * purchase error without reading the body.
     */
    @Override
    public void onError (NetworkException error, int errors)
    {
        LOG.error("{}", error.getMessage());
        showErrorResource(R.string.purchase_send_error_generic_message, error);
    }


    /**
     * Tries the top-level path orderRows[r].removablePartIds[p] first, then the child path
     * orderRows[r].childProducts[c].removablePartIds[p], taking entry p of getRemovedParts on the
     * product or child. Top-level hits use the "with parent" format (part, product) and child hits
     * the "with grandParent" one (part, child, product).
     */
    public final boolean addRemovablePartError (List<String> names, String field)
    {
        final String productSpecifierFormat = view.getResources().getString(
            R.string.purchase_send_error_format_productSpecifier_with_parent);
        final String childProductSpecifierFormat = view.getResources().getString(
            R.string.purchase_send_error_format_productSpecifier_with_grandParent);

        List<Integer> indices = extractIndices(REMOVABLE_PART_IDS_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int productSpecifierIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);

            OrderProduct product = findOrderProduct(orderRowIdx);
            NameId specifier = product != null ?
                NullSafe.getOrNull(product.getRemovedParts(), productSpecifierIdx) : null;
            if (product != null && specifier != null) {
                names.add(String.format(productSpecifierFormat, specifier.getName(), product.getName()));
                return true;
            }
            LOG.warn("No item found in use case for field {}", field);
        }

        // Reached when the top-level pattern did not match or its lookup failed; both patterns
        // cannot match the same field, so after a failed top-level lookup this block is skipped
        // and the method returns false.
        indices = extractIndices(CHILD_REMOVABLE_PART_IDS_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int childProductIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);
            int productSpecifierIdx = NullSafe.getOrDefault(indices, 2, Integer.MAX_VALUE);

            OrderProduct product = findOrderProduct(orderRowIdx);
            OrderChildProduct childProduct = product != null ?
                NullSafe.getOrNull(product.getItems(), childProductIdx) : null;
            NameId specifier = childProduct != null ?
                NullSafe.getOrNull(childProduct.getRemovedParts(), productSpecifierIdx) : null;
            if (product != null && childProduct != null && specifier != null) {
                names.add(String.format(childProductSpecifierFormat,
                                        specifier.getName(), childProduct.getName(), product.getName()));
                return true;
            }
            LOG.warn("No item found in use case for field {}", field);
        }

        return false;
    }

    /**
     * Follows the scheme of addRemovablePartError over getProductSpecifiers, with a third path,
     * bonusPerks[b].productSpecifierIds[s], that reads the selected group perks instead of order
     * rows. The three patterns are tried in turn and the first successful lookup wins.
     */
    public final boolean addProductSpecifierError (List<String> names, String field)
    {
        final String productSpecifierFormat = view.getResources().getString(
            R.string.purchase_send_error_format_productSpecifier_with_parent);
        final String childProductSpecifierFormat = view.getResources().getString(
            R.string.purchase_send_error_format_productSpecifier_with_grandParent);

        List<Integer> indices = extractIndices(PRODUCT_SPECIFIER_IDS_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int productSpecifierIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);

            OrderProduct product = findOrderProduct(orderRowIdx);
            NameId specifier = product != null ?
                NullSafe.getOrNull(product.getProductSpecifiers(), productSpecifierIdx) : null;
            if (product != null && specifier != null) {
                names.add(String.format(productSpecifierFormat, specifier.getName(), product.getName()));
                return true;
            }
            LOG.warn("No item found in use case for field {}", field);
        }

        indices = extractIndices(CHILD_PRODUCT_SPECIFIER_IDS_PATTERN, field);
        if (!indices.isEmpty()) {
            int orderRowIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int childProductIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);
            int productSpecifierIdx = NullSafe.getOrDefault(indices, 2, Integer.MAX_VALUE);

            OrderProduct product = findOrderProduct(orderRowIdx);
            OrderChildProduct childProduct = product != null ?
                NullSafe.getOrNull(product.getItems(), childProductIdx) : null;
            NameId specifier = childProduct != null ?
                NullSafe.getOrNull(childProduct.getProductSpecifiers(), productSpecifierIdx) : null;
            if (product != null && childProduct != null && specifier != null) {
                names.add(String.format(childProductSpecifierFormat,
                                        specifier.getName(), childProduct.getName(), product.getName()));
                return true;
            }
            LOG.warn("No item found in use case for field {}", field);
        }

        // A bonus perk specifier reuses the "with parent" format, with the perk's name where a
        // product name would go.
        indices = extractIndices(BONUS_PERK_SPECIFIER_IDS_PATTERN, field);
        if (!indices.isEmpty()) {
            int bonusPerkIdx = NullSafe.getOrDefault(indices, 0, Integer.MAX_VALUE);
            int bonusPerkModifierIdx = NullSafe.getOrDefault(indices, 1, Integer.MAX_VALUE);

            BonusPerkSelection perk = NullSafe.getOrNull(order.getSelectedGroupPerks(), bonusPerkIdx);
            BonusPerkSpecifier specifier = perk != null ?
                NullSafe.getOrNull(perk.getSpecifiers(), bonusPerkModifierIdx) : null;
            if (perk != null && specifier != null) {
                names.add(String.format(productSpecifierFormat, specifier.getName(), perk.getName()));
                return true;
            }
            LOG.warn("No item found in use case for field {}", field);
        }

        return false;
    }

    /**
     * formatNames runs even for an empty list and gives an empty string, but only a non-empty list
     * adds a message, so each category adds at most one line.
     */
    public final void addNotAvailableMessage (List<String> messages, List<String> notAvailableItems, int singularResId, int pluralResId)
    {
        String notAvailableMsg = formatNames(notAvailableItems, singularResId, pluralResId, view.getResources());
        if (!notAvailableItems.isEmpty()) {
            messages.add(notAvailableMsg);
        }
    }

    /**
     * Produces zero or more messages per error code. The five not-available codes expand into
     * category messages through buildNotAvailableMessages, parking-lot codes show the server text
     * of the group's first error, four codes map to fixed localized strings, and unknown codes are
     * logged and add nothing. continue skips the shared messages.add below, which only the
     * single-message cases reach.
     */
    public List<String> translateErrorCodes(Map<String, List<ValidationResponse.ValidationError>> errorsMapByErrorCode)
    {
        final List<String> messages = new ArrayList<>();
        for (Map.Entry<String, List<ValidationResponse.ValidationError>> e : errorsMapByErrorCode.entrySet()) {
            String errorCode = e.getKey();
            List<ValidationResponse.ValidationError> fields = e.getValue();
            String message;
            switch (errorCode) {
                case "validation.error.order.productNotFound":
                case "validation.error.order.productNotForSale":
                case "validation.error.order.productUnavailable":
                case "validation.error.order.productSpecifierNotFound":
                case "validation.error.order.productPartNotFound":
                    messages.addAll(buildNotAvailableMessages(fields));
                    continue;
                case "validation.error.order.deliveryOptions.parkingLot.prePaymentRequired":
                case "validation.error.order.deliveryOptions.parkingLot": {
                    // Only the first error's text is used and the rest of the group is dropped; an
                    // empty group adds nothing.
                    if (!fields.isEmpty()) {
                        message = fields.get(0).errorMessage;
                    } else {
                        continue;
                    }
                    break;
                }
                case "validation.error.order.restaurantNotFoundOrIsClosed":
                    message = view.getResources().getString(R.string.purchase_send_error_notFoundError);
                    break;
                case "validation.error.order.invalidDeliveryTime":
                    message = view.getResources().getString(R.string.purchase_send_error_invalidDeliveryTime);
                    break;
                case "validation.error.order.paymentCardNotAllowedTemp":
                    message = view.getResources().getString(R.string.purchase_send_error_paymentWithCardNotAllowed);
                    break;
                case "validation.error.order.handleExists":
                    message = view.getResources().getString(R.string.purchase_send_error_handleExists);
                    break;
                default:
                    LOG.warn("Unknown errorCode {}", errorCode);
                    continue;
            }
            messages.add(message);
        }

        return messages;
    }

    /**
     * A null response translates to an immutable empty list.
     */
    public final List<String> translateValidationErrors(ValidationResponse response)
    {
        if (response == null) {
            return Collections.emptyList();
        }
        // There is no order in finding errors for translating them
        final Map<String, List<ValidationResponse.ValidationError>> messagesByErrorCode = groupByErrorCode(response);

        return translateErrorCodes(messagesByErrorCode);
    }

    /**
     * Sorts each error field into one of five name lists. The || chain short-circuits, so a field
     * lands in the first category whose pattern matches and whose lookup succeeds; a field that no
     * category resolves is logged as invalid and adds no name. Messages then follow a fixed
     * category order: products, child products, bonus perks, specifiers, removed parts.
     */
    public final List<String> buildNotAvailableMessages(List<ValidationResponse.ValidationError> fields)
    {
        List<String> notAvailableProducts = new ArrayList<>();
        List<String> notAvailableChildProducts = new ArrayList<>();
        List<String> notAvailableBonusPerks = new ArrayList<>();
        List<String> notAvailableProductSpecifiers = new ArrayList<>();
        List<String> notAvailableProductParts = new ArrayList<>();

        for (ValidationResponse.ValidationError errorField : fields) {
            String field = errorField.field;
            if (addProductError(notAvailableProducts, field) ||
                addChildProductError(notAvailableChildProducts, field)||
                addBonusPerkError(notAvailableBonusPerks, field) ||
                addProductSpecifierError(notAvailableProductSpecifiers, field) ||
                addRemovablePartError(notAvailableProductParts, field)) {
                /* noop */
            } else {
                LOG.warn("Invalid field {}", field);
            }
        }

        List<String> messages = new ArrayList<>();
        addNotAvailableMessage(messages, notAvailableProducts,
                               R.string.purchase_send_error_format_product_notAvailable_one,
                               R.string.purchase_send_error_format_product_notAvailable_many);
        addNotAvailableMessage(messages, notAvailableChildProducts,
                               R.string.purchase_send_error_format_childproduct_notAvailable_one,
                               R.string.purchase_send_error_format_childproduct_notAvailable_many);
        addNotAvailableMessage(messages, notAvailableBonusPerks,
                               R.string.purchase_send_error_format_bonusperk_notAvailable_one,
                               R.string.purchase_send_error_format_bonusperk_notAvailable_many);
        addNotAvailableMessage(messages, notAvailableProductSpecifiers,
                               R.string.purchase_send_error_format_productSpecifier_notAvailable_one,
                               R.string.purchase_send_error_format_productSpecifier_notAvailable_many);
        addNotAvailableMessage(messages, notAvailableProductParts,
                               R.string.purchase_send_error_format_productPart_notAvailable_one,
                               R.string.purchase_send_error_format_productPart_notAvailable_many);
        return messages;
    }

    /**
     * Maps an order-row index onto products, each of which takes getVersion() consecutive rows;
     * idx is compared with each product's count and reduced by it when past. With counts A=2 and
     * B=3, idx 3 passes A (3 >= 2, idx becomes 1) and returns B (1 < 3), while idx 5 reaches 0
     * after B and returns null. A product with count 0 takes no rows and is never returned.
     */
    public final OrderProduct findOrderProduct(int idx)
    {
        for (OrderProduct orderProduct : order.getOrder().getProducts()) {
            int version = orderProduct.getVersion();
            if (idx < version) {
                return orderProduct;
            }
            idx -= version;
        }
        return null;
    }

    /**
     * Shows the body's own message when it has text; a null response or a null or empty message
     * gives the generic resource.
     */
    public final void showResponseError(ValidationResponse response, NetworkException e)
    {
        String errorMessage = response != null ? response.message : null;
        if (errorMessage == null || errorMessage.isEmpty()) {
            showErrorResource(R.string.purchase_send_error_generic_message, e);
        }
        else {
            showErrorMessage(errorMessage, e);
        }
    }

    /**
     * Branches on the code carried in the parsed error body: 409 shows the prices-changed message,
     * 500 and a missing body the generic one, and any other code the body's own message through
     * showResponseError.
     */
    public void handleHttpError(NetworkException e)
    {
        final ValidationResponse response = e.getErrorBody(ValidationResponse.class);
        if (response == null) {
            showErrorResource(R.string.purchase_send_error_generic_message, e);
            return;
        }
        switch (response.code) {
            case 409:
                showErrorResource(R.string.purchase_send_error_pricesHaveChangedError, e);
                return;
            case 500:
                showErrorResource(R.string.purchase_send_error_generic_message, e);
                return;
            default:
                showResponseError(response, e);
                break;
        }
    }

    /**
     * Order of preference: translated messages, one per line; else the raw errorMessage of each
     * validation error, one per line; else the generic resource when the body or its error list is
     * missing. Each call shows exactly one error.
     */
    public void showValidationErrors(NetworkException e)
    {
        final ValidationResponse validationErrors = e.getErrorBody(ValidationResponse.class);
        final List<String> messages = translateValidationErrors(validationErrors);

        String result;
        if (!messages.isEmpty()) {
            result = TextUtils.join("\n", messages);
        }
        else {
            if ((validationErrors == null) || NullSafe.isNullOrEmpty(validationErrors.validationErrors)) {
                LOG.error("Failed to parse validation errors (null)");
                showErrorResource(R.string.purchase_send_error_generic_message, e);
                return;
            }
            else {
                LOG.debug("Failed to parse validation errors: {}", validationErrors.message);
                result = StringUtils.joinMapped("\n", validationErrors.validationErrors, error -> getErrorMessage((ValidationResponse.ValidationError) error));
            }
        }

        showErrorMessage(result, e);
    }
}
