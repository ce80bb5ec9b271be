// The article page of NewsDetailActivity: the app sets each downloaded image with setImage.
function setImage(index, fileUrl) {
    var image = document.getElementById('image' + index);
    if (image) {
        image.src = fileUrl;
    }
}
